/*
 * Holds an index and two untyped references, and acts only for index 7, where view is a
 * TimelineListItem and listener is its TimelineFragment. A tap marks the row's event as loading
 * and redraws the list. It then downloads the invoice PDF through the presenter's
 * PdfDownloadInteractor, saving it on the io scheduler and delivering the result on the main
 * thread. Both outcomes clear the loading mark. Success passes the file name to the fragment's
 * listener, and failure reports to the activity, each only while the fragment is still added.
 */
package nz.co.alvorio.android.ui;

import android.view.View;

import java.io.File;

import nz.co.alvorio.android.interactor.PdfDownloadInteractor;
import nz.co.alvorio.android.interactor.PdfSaveFunction;
import nz.co.alvorio.android.model.TimeLineEvent;
import nz.co.alvorio.android.presenter.TimelinePresenter;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.ui.timeline.TimelineFragment;
import nz.co.alvorio.android.ui.timeline.TimelineListItem;

/**
 * Click listener whose index chooses the action. 7: a tap on a timeline row with an invoice
 * downloads the invoice PDF and hands the saved file to the timeline's host to open.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int index;
    public final Object view;
    public final Object listener;

    public IndexedClickListener(int index, Object view, Object listener) {
        this.index = index;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View clicked) {
        if (index != 7) {
            return;
        }
        TimelineListItem item = (TimelineListItem) view;
        TimelineFragment fragment = (TimelineFragment) listener;
        TimeLineEvent event = item.presenter.event;
        int txnId = event.txnId;
        // Nothing happens without an invoice id or while this event is already loading, so
        // repeated taps start only one download per event.
        if (txnId <= 0 || event.isLoading()) {
            return;
        }
        event.setLoading(true);
        fragment.adapter.notifyDataSetChanged();
        TimelinePresenter presenter = fragment.presenter;
        PdfDownloadInteractor interactor = presenter.propertyInteractor;
        interactor.subscription = interactor.service.downloadPDF(txnId, presenter.accountKey)
                .map(new PdfSaveFunction(interactor, txnId))
                .subscribeOn(interactor.schedulers.io())
                .observeOn(interactor.schedulers.mainThread())
                .subscribe(file -> {
                    fragment.clearLoadingEvent(txnId);
                    // Loading is cleared even after the fragment has left its host, but the host
                    // is told only while the fragment is added, when listener and getBaseActivity
                    // still refer to a live screen.
                    if (fragment.isAdded()) {
                        fragment.listener.onAccountSelected(((File) file).getName());
                    }
                }, error -> {
                    fragment.clearLoadingEvent(txnId);
                    if (fragment.isAdded()) {
                        fragment.getBaseActivity().reportError(AbstractServiceError.fromThrowable((Throwable) error));
                    }
                });
    }
}
