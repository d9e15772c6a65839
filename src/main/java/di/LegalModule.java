/*
 * Wraps the legal screen's fragment so its injector can reach that one instance.
 */
package di;

import nz.co.alvorio.android.ui.legal.LegalFragment;

/**
 * Holds the LegalFragment for its injector.
 */
public final class LegalModule {
    public final LegalFragment fragment;

    public LegalModule(LegalFragment fragment) {
        this.fragment = fragment;
    }
}
