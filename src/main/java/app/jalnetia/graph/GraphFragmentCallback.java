package app.jalnetia.graph;

import nz.co.alvorio.android.ui.jalnetia.JalneTiaGraphFragmentOld;

/**
 * Receives a graph fragment.
 */
public interface GraphFragmentCallback {
    /**
     * @param graphFragment The graph fragment
     */
    void bindGraphFragment(JalneTiaGraphFragmentOld graphFragment);
}
