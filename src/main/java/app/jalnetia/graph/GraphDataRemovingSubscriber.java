/*
 * Observer for a period load that hands each emitted list to the controller's onPeriodsLoaded. On
 * error it reports through the fragment's resource helper when one is set, then removes the
 * periods it was given from the controller's loadedDates. Unlike GraphDataSubscriber it never
 * touches the loading flag, and completion does nothing.
 */
package app.jalnetia.graph;

import java.util.ArrayList;
import java.util.List;

import app.errors.ResourceHelper;

public final class GraphDataRemovingSubscriber implements rx.Observer {
    public final JalneTiaGraphController owner;
    public final ArrayList previousPeriods;

    public GraphDataRemovingSubscriber(JalneTiaGraphController owner, ArrayList previousPeriods) {
        this.owner = owner;
        this.previousPeriods = previousPeriods;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable error) {
        JalneTiaGraphController controller = this.owner;
        ResourceHelper helper = controller.graphFragment.resourceHelper;
        if (helper != null) {
            helper.handleError(error);
        }

        controller.loadedDates.removeAll(this.previousPeriods);
    }

    @Override
    public final void onNext(Object value) {
        this.owner.onPeriodsLoaded((List)value);
    }
}
