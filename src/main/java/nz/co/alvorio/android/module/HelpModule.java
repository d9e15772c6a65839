/*
 * Holds the HelpFragment given at construction in a final field.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.help.HelpFragment;

public final class HelpModule {
    public final HelpFragment fragment;

    public HelpModule(HelpFragment fragment) {
        this.fragment = fragment;
    }
}
