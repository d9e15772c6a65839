package handlers;

import java.util.List;

import nz.co.alvorio.android.model.TimeLineEvent;
import nz.co.alvorio.android.presenter.TimelinePresenter;
import nz.co.alvorio.android.services.dto.TimelineEntriesForAccountDto;
import nz.co.alvorio.android.ui.timeline.TimelineAdapter;
import rx.functions.Action1;

/**
 * Adds a loaded window of timeline events to the list. Paging goes on until the window reaches
 * back past the account's first date.
 */
public final class TimelineNextHandler implements Action1<TimelineEntriesForAccountDto> {
    public final TimelinePresenter presenter;

    public TimelineNextHandler(TimelinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(TimelineEntriesForAccountDto response) {
        List<TimeLineEvent> entries = response.data == null ? null : response.data.entries;
        TimelineAdapter adapter = presenter.fragment.adapter;
        if (entries != null) {
            adapter.events.addAll(entries);
        }
        adapter.notifyDataSetChanged();
        boolean more = presenter.earliestStartDate != null && presenter.calendar.getTime().after(presenter.earliestStartDate);
        presenter.loading = !more;
        presenter.refreshing = false;
    }
}
