/*
 * Wraps View.setSelected as select and deselect; the selected look comes from whatever state-list
 * background the button is given.
 */
package propertyview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The check-meter button of a property row; it shows as selected for the session's current
 * property.
 */
public class MeterChecker extends AppCompatButton {

    public MeterChecker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void select() {
        setSelected(true);
    }

    public void deselect() {
        setSelected(false);
    }
}
