package app.jalnetia.graph;

import nz.co.alvorio.android.ui.jalnetia.JalneTiaGraphFragmentOld;

/**
 * Holds a pair of graph fragments.
 */
public final class GraphFragmentPair {
    /**
     * Both fields are set once in the constructor and never changed.
     */
    public final JalneTiaGraphFragmentOld first;
    public final JalneTiaGraphFragmentOld second;

    /**
     * @param first The first of the graph fragments
     * @param second The second graph fragment
     */
    public GraphFragmentPair(JalneTiaGraphFragmentOld first, JalneTiaGraphFragmentOld second) {
        this.first = first;
        this.second = second;
    }
}
