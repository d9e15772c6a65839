/*
 * A base for LinearLayout buttons that fill themselves by inflating a layout resource into
 * themselves. The three-argument constructor inflates during construction, while the one-argument
 * constructor leaves the button empty until initLayout is called.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * Base of buttons whose content comes from a layout inflated into the button itself.
 */
public abstract class LabelledButtonView extends LinearLayout {

    public LabelledButtonView(Context context) {
        super(context);
    }

    public LabelledButtonView(Context context, AttributeSet attrs, int layoutRes) {
        super(context, attrs);
        // initLayout runs inside the constructor, so a subclass override runs before the
        // subclass's own fields are set.
        initLayout(layoutRes, attrs);
    }

    /**
     * Inflates the content layout as the button's child; attrs are those the button was given,
     * or null.
     */
    public void initLayout(int layoutRes, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
    }
}
