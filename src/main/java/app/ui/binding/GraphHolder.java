/*
 * Holds two untyped references whose contents depend on which constructor built the holder.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import nz.co.alvorio.android.repository.GetNotificationPreferenceRepository;
import nz.co.alvorio.android.ui.widget.graph.LayeredBar;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

import rx.subscriptions.CompositeSubscription;

public final class GraphHolder {
    public Object labelView;
    public final Object graphView;

    /**
     * This form starts labelView as a new, empty CompositeSubscription and stores the repository
     * as graphView.
     */
    public GraphHolder(GetNotificationPreferenceRepository getNotificationPreferenceRepository) {
        this.labelView = new CompositeSubscription();
        this.graphView = getNotificationPreferenceRepository;
    }

    /**
     * This form keeps the constraint layout as graphView and the text view as labelView. The bar
     * argument is not stored.
     */
    public GraphHolder(LayeredBar layeredBar, ConstraintLayout constraintLayout, TextView textView) {
        this.graphView = constraintLayout;
        this.labelView = textView;
    }
}
