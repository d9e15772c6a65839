package app.jalnetia.graph;

import nz.co.alvorio.android.ui.jalnetia.JalneTiaStatisticsFragment;

/**
 * Receives a statistics fragment.
 */
public interface StatisticsFragmentCallback {
    /**
     * @param statistics The statistics fragment
     */
    void bindStatisticsFragment(JalneTiaStatisticsFragment statistics);
}
