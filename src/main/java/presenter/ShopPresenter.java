/*
 * Only stores the fragment and session in public final fields set once in the constructor; it has
 * no behaviour of its own.
 */
package presenter;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.shop.ShopFragment;

/**
 * What the shop list works on: its fragment and the session whose cart it fills.
 */
public final class ShopPresenter {
    public final ShopFragment fragment;
    public final UserSession session;

    public ShopPresenter(ShopFragment fragment, UserSession session) {
        this.fragment = fragment;
        this.session = session;
    }
}
