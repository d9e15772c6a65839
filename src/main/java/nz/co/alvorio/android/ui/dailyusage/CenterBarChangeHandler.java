/*
 * Reacts to a bar position reported by the usage graph. Choosing the bar already centred opens the
 * detail of its first annotation, while choosing any other bar scrolls the graph to centre it.
 */
package nz.co.alvorio.android.ui.dailyusage;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import nz.co.alvorio.android.model.Annotation;
import nz.co.alvorio.android.model.DailyUsage;
import nz.co.alvorio.android.presenter.DailyUsagePresenter;

public final class CenterBarChangeHandler implements Function1<Integer, Unit> {
    public final DailyUsageFragment fragment;

    public CenterBarChangeHandler(final DailyUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Integer o) {
        int pos = (Integer) o;
        // Example: with bar 5 centred, position 5 opens the detail when that day has annotations
        // and the graph is enabled, and position 3 only recentres the graph on 3.
        if (this.fragment.usageGraph.getCenterBarPosition() == pos) {
            DailyUsage usage = this.fragment.graphAdapter.usages.get(pos);
            if (!usage.getAnnotations().isEmpty()) {
                int id = ((Annotation) usage.getAnnotations().get(0)).getId();
                final DailyUsagePresenter presenter = this.fragment.presenter;
                if (presenter.isGraphEnabled()) {
                    presenter.fragment.showAnnotationDetail(id);
                }
            }
        } else {
            final DailyUsagePresenter presenter2 = this.fragment.presenter;
            presenter2.fragment.usageGraph.setCenteredBarSmoothly(pos);
        }
        return Unit.INSTANCE;
    }
}
