/*
 * Holds the PeriodSummary and PeriodData given to the constructor in public final fields, stored
 * exactly as passed with no null checks.
 */
package nz.co.alvorio.android.module;

import summary.PeriodSummary;
import nz.co.alvorio.android.ui.dashboard.PeriodData;

public final class PeriodDataModule {

  public final PeriodSummary summary;

  public final PeriodData period;

  public PeriodDataModule(PeriodSummary summary, PeriodData period) {
    this.summary = summary;
    this.period = period;
  }
}
