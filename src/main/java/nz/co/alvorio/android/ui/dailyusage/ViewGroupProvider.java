package nz.co.alvorio.android.ui.dailyusage;

import android.view.ViewGroup;

/**
 * Simple interface to help delegation
 */
public interface ViewGroupProvider {
    /**
     * Supplies the container that a delegate places its views into.
     */
    ViewGroup getContainer();
}
