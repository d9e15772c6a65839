/*
 * Callbacks that a daily usage view implements to show and hide its loading state.
 */
package nz.co.alvorio.android.ui.dailyusage;

public interface DailyUsageLoadingListener {
    void showLoading();
    void hideLoading();
}
