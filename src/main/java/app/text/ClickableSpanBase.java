package app.text;

import android.text.style.ClickableSpan;

/**
 * Base of the app's clickable text spans; each subclass handles the click and styles its text.
 */
public abstract class ClickableSpanBase extends ClickableSpan {
}
