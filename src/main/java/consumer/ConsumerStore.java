package consumer;

import android.content.Context;
import android.widget.FrameLayout;

import app.ui.binding.FourTextHolder;

/**
 * Frame that hosts an inflated four-text item and keeps the holder of its text views.
 */
public class ConsumerStore extends FrameLayout {
    public FourTextHolder texts;

    public ConsumerStore(Context context) {
        super(context);
    }
}
