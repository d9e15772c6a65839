/*
 * ClickableSpan wrapping a URLSpan. On a tap it passes the URLSpan's address and the stored
 * context to AndroidUtils.openUrl, ignoring the tapped view.
 */
package nz.co.alvorio.android.presenter;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import nz.co.alvorio.android.util.AndroidUtils;

/**
 * A link in a timeline description; a tap opens the link's address.
 */
public final class PresenterUrlSpan extends ClickableSpan {
    public final TimelineListItemPresenter presenter;
    public final URLSpan span;
    public final Context context;

    public PresenterUrlSpan(TimelineListItemPresenter presenter, URLSpan span, Context context) {
        this.presenter = presenter;
        this.span = span;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        // Uses the context held since construction, not the widget's own context.
        AndroidUtils.openUrl(context, span.getURL());
    }
}
