/*
 * Injects one fragment type, passed to inject.
 */
package layout;

import nz.co.alvorio.android.ui.paymentoptions.bellalia.BellaLiaFragment;

/**
 * Injects the BellaLiaFragment held by a LayoutHolder.
 */
public interface LayoutSubcomponent {

    void inject(BellaLiaFragment target);

}
