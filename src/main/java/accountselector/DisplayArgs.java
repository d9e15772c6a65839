/*
 * Immutable bundle of the overview view and its two bound views, passed as one argument; the icon
 * and text views are typed Object, so users must cast them.
 */
package accountselector;

import nz.co.alvorio.android.ui.view.AccountSelectorOverviewView;

/**
 * Holds the account selector overview with the views its injector binds: the icon that shows the
 * utility types and the text beside it.
 */
public final class DisplayArgs {
    public final AccountSelectorOverviewView view;
    public final Object iconView;
    public final Object textView;

    public DisplayArgs(AccountSelectorOverviewView view, Object iconView, Object textView) {
        this.view = view;
        this.iconView = iconView;
        this.textView = textView;
    }
}
