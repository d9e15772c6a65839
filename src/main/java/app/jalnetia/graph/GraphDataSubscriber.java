/*
 * Observer for a period load that passes each emitted list to the controller's onPeriodsLoaded.
 * Both success and error end with the view model's loading flag set to false. Errors are also
 * reported through the fragment's resource helper when one is set.
 */
package app.jalnetia.graph;

import java.util.List;

import app.errors.ResourceHelper;
import nz.co.alvorio.android.ui.jalnetia.JalneTiaGraphFragmentOld;

public final class GraphDataSubscriber implements rx.Observer {
    public final JalneTiaGraphController owner;

    public GraphDataSubscriber(JalneTiaGraphController owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable error) {
        JalneTiaGraphFragmentOld fragment = this.owner.graphFragment;
        this.owner.viewModel.loading.setValue(Boolean.FALSE);

        ResourceHelper helper = fragment.resourceHelper;
        if (helper != null) {
            helper.handleError(error);
        }

    }

    @Override
    public final void onNext(Object value) {
        List periods = (List)value;
        JalneTiaGraphController controller = this.owner;
        // onPeriodsLoaded runs before the flag is cleared, so observers of loading still see true
        // while the periods are applied.
        controller.onPeriodsLoaded(periods);
        // The loading flag is cleared on success here and on error in onError.
        controller.viewModel.loading.setValue(Boolean.FALSE);
    }
}
