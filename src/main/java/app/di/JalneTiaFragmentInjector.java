package app.di;

import nz.co.alvorio.android.ui.jalnetia.JalneTiaFragment;

/**
 * Injects fields into a JalneTiaFragment passed in by the caller.
 */
public interface JalneTiaFragmentInjector {
    void inject(JalneTiaFragment jalneTiaFragment);
}
