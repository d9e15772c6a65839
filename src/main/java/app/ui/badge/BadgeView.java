/*
 * Adds no behaviour of its own; it offers only the constructors that layout inflation uses, and
 * both pass the context, attributes and default style straight to AppCompatTextView.
 */
package app.ui.badge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The platform text view the app's own TextView builds on.
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
