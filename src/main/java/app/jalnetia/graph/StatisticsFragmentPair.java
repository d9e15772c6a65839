package app.jalnetia.graph;

import nz.co.alvorio.android.ui.jalnetia.JalneTiaStatisticsFragment;

/**
 * Holds a pair of statistics fragments.
 */
public final class StatisticsFragmentPair {
    /**
     * Both fields are set once in the constructor and never changed.
     */
    public final JalneTiaStatisticsFragment first;
    public final JalneTiaStatisticsFragment second;

    /**
     * @param first The first fragment
     * @param second The second fragment
     */
    public StatisticsFragmentPair(JalneTiaStatisticsFragment first, JalneTiaStatisticsFragment second) {
        this.first = first;
        this.second = second;
    }
}
