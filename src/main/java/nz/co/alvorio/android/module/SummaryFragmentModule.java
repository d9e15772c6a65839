/*
 * Carries one SummaryFragment, fixed at construction in a public final field.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.dashboard.summary.SummaryFragment;

public final class SummaryFragmentModule {

  public final SummaryFragment fragment;

  public SummaryFragmentModule(SummaryFragment fragment) {
    this.fragment = fragment;
  }
}
