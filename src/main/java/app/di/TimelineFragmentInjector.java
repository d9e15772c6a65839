/*
 * One inject method fills the fields of a TimelineFragment.
 */
package app.di;

import nz.co.alvorio.android.ui.timeline.TimelineFragment;

/**
 * Injects a TimelineFragment for one account.
 */
public interface TimelineFragmentInjector {

    void inject(TimelineFragment target);

}
