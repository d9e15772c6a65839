/*
 * A scrolling bubble that lists powerpacks as centred text. The constructor puts one vertical
 * container inside the scroll view. setPowerpacks clears that container and refills it with two
 * rows per powerpack: a heading with its name, then a line with its price and start date. Calling
 * setPowerpacks again replaces the rows instead of adding to them, and an empty list leaves the
 * bubble with no rows.
 */
package nz.co.alvorio.android.ui.dashboard.widget;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.model.Powerpack;

import dates.DateUtils2;

public class PowerpackBubble extends ScrollView {

    /**
     * getContext() can be called during field initialisation because the superclass constructor
     * has already run. The container is the scroll view's only child, since a ScrollView holds one
     * direct child.
     */
    public final LinearLayout container = new LinearLayout(getContext());

    public PowerpackBubble(Context context, AttributeSet attrs) {
        super(context, attrs);

        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        container.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT));

        addView(container);

        setBackgroundResource(R.drawable.overview_popup_bubble_shape);
    }

    public void setPowerpacks(List<Powerpack> powerpacks) {
        ViewGroup container = this.container;
        // Clearing first makes each call a full replace; a null list throws at the loop after this
        // clear, leaving the bubble empty.
        container.removeAllViews();

        for (Powerpack powerpack : powerpacks) {
            String name = powerpack.name;
            TextView heading = new nz.co.alvorio.android.ui.widget.overrides.TextView(getContext(), R.style.PowerPackHeading);
            heading.setGravity(Gravity.CENTER_HORIZONTAL);
            heading.setText(name);
            heading.setTextColor(ContextCompat.getColor(getContext(), R.color.overview_powerpack_bubble_text));
            container.addView(heading);

            float price = powerpack.price;
            Date startDate = powerpack.startDate;
            nz.co.alvorio.android.ui.widget.overrides.TextView priceDate =
                new nz.co.alvorio.android.ui.widget.overrides.TextView(getContext(), R.style.TextViewStyle);
            priceDate.setTextColorResource(R.color.overview_powerpack_bubble_text);
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX, which
            // stops it from being scaled a second time.
            priceDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.overview_powerpack_bubble_text_size));
            priceDate.setGravity(Gravity.CENTER_HORIZONTAL);
            // Fills the string resource with the price in decimal-currency form and the formatted
            // start date, for example two arguments such as a money amount and a date.
            priceDate.setFormattedText(R.string.powerpack_bubble_string,
                MoneyFormats.DECIMAL_CURRENCY.format(price), DateUtils2.formatDate(startDate));
            container.addView(priceDate);
        }
    }
}
