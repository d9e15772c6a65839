/*
 * A single inject method fills the fields of a DailyUsageFragment.
 */
package app.di;

import nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment;

/**
 * Injects the DailyUsageFragment held by ScreenArgs.
 */
public interface NotificationSubcomponent {

    void inject(DailyUsageFragment target);

}
