/*
 * Observes a loading flag and sets the graph fragment's chart to half opacity while it is true and
 * full opacity otherwise.
 */
package app.jalnetia.graph;

import androidx.lifecycle.Observer;

/**
 * Dims the smart-tariff chart while its data loads.
 */
public final class CustomerErrorAdapter implements Observer<Boolean> {
    public final JalneTiaGraphController controller;
    public final int kind;

    public CustomerErrorAdapter(JalneTiaGraphController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean loading) {
        // With a null chart the change is skipped.
        if (controller.graphFragment.chart != null) {
            // Boolean.TRUE.equals treats a null value as not loading, giving alpha 1.
            controller.graphFragment.chart.setAlpha(Boolean.TRUE.equals(loading) ? 0.5f : 1f);
        }
    }
}
