/*
 * Rx success handler for one page of timeline entries. It appends each event to the adapter's flat
 * list and keeps the section list and the name-to-section map in step. Then it refreshes the list
 * and updates the presenter's paging flags. Sections are matched by name, so entries with the same
 * description join one section even across pages.
 */
package handlers;

import java.util.List;

import nz.co.alvorio.android.model.TimeLineEvent;
import nz.co.alvorio.android.presenter.TimelinePresenter;
import nz.co.alvorio.android.services.dto.TimelineEntriesForAccountDto;
import nz.co.alvorio.android.ui.timeline.TimelineAdapter;
import rx.functions.Action1;

/**
 * Adds a loaded window of timeline events to the list, grouped into date sections. Paging goes on until the window reaches
 * back past the account's first date.
 */
public final class TimelineNextHandler implements Action1<TimelineEntriesForAccountDto> {
    public final TimelinePresenter presenter;

    public TimelineNextHandler(TimelinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(TimelineEntriesForAccountDto response) {
        // A response with no data or no entries still refreshes the adapter and updates the flags
        // below.
        List<TimeLineEvent> entries = response.data == null ? null : response.data.entries;
        TimelineAdapter adapter = presenter.fragment.adapter;
        if (entries != null) {
            for (TimeLineEvent event : entries) {
                // Each event joins the section of its date: the first one opens it, later ones
                // move its inclusive end.
                String name = event.getSectionDescription();
                TimelineAdapter.SectionInfo info = adapter.sectionsByName.get(name);
                if (info == null) {
                    info = new TimelineAdapter.SectionInfo();
                    info.start = adapter.events.size();
                    info.section = adapter.sections.size();
                    adapter.sections.add(name);
                    adapter.sectionsByName.put(name, info);
                }
                // Example: an empty adapter given A and B (same date), then C, gets section 0 with
                // start 0 and end 1, and section 1 with start 2 and end 2.
                info.end = adapter.events.size();
                adapter.events.add(event);
            }
        }
        adapter.notifyDataSetChanged();
        boolean more = presenter.earliestStartDate != null && presenter.calendar.getTime().after(presenter.earliestStartDate);
        // loading becomes true when there is nothing more to page: the earliest start date is
        // unknown, or the calendar is no longer after it.
        presenter.loading = !more;
        presenter.refreshing = false;
    }
}
