package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.jalnetia.JalneTiaFragment;

/**
 * Holds two JalneTiaFragment references, which the constructor allows to be the same instance.
 */
public final class JalneTiaFragmentModule {

  public final JalneTiaFragment fragment;

  public final JalneTiaFragment fragment2;

  public JalneTiaFragmentModule(JalneTiaFragment fragment, JalneTiaFragment fragment2) {
    this.fragment = fragment;
    this.fragment2 = fragment2;
  }
}
