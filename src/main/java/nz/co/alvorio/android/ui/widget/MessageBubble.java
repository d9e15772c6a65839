/*
 * Message banner with an icon, a heading and a body, inflated from message_bubble into this
 * RelativeLayout. The constructor reads background, texts, icon and text sizes from styled
 * attributes, or fills preview values when drawn in a layout editor without attributes. The text
 * setters hide a view whose text is empty, and setIsWarning switches between a green check style
 * and an orange alert style.
 */
package nz.co.alvorio.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

import styles.Styleables;

import util.StringUtils;

public class MessageBubble extends RelativeLayout
{
    /** icon */
    public final ImageView  iconView;

    /** heading */
    public final TextView   headingView;

    /** body */
    public final TextView   bodyView;



    /**
     * Constructors
     * @param context Context
     * @param attrs AttributeSet
     */
    public MessageBubble(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Inflation must come before the findViewById calls that bind the final view fields.
        inflate(getContext(), R.layout.message_bubble, this);

        iconView = (ImageView) findViewById(R.id.message_icon);
        headingView = (TextView) findViewById(R.id.message_heading);
        bodyView = (TextView) findViewById(R.id.message_body);

        if (attrs != null)
        {
            // Each attribute has its own default: the green gradient background, the check icon,
            // and -1 for both sizes, which the size setters treat as unset and skip.
            TypedArray attrVals = getContext().obtainStyledAttributes(attrs, Styleables.MessageBubble);

            setBackgroundResource(attrVals.getResourceId(0, R.drawable.message_gradient_green));
            setHeadingText(attrVals.getString(3));
            setBodyText(attrVals.getString(1));
            setIcon(attrVals.getResourceId(5, R.drawable.ic_check));
            setBodyTextSize(attrVals.getDimensionPixelSize(2, -1));
            setHeadingTextSize(attrVals.getDimensionPixelSize(4, -1));

            attrVals.recycle();
        }
        else if (isInEditMode())
        {
            // Stup some values for the preview
            setBackgroundResource(R.drawable.message_gradient_green);
            setHeadingText(R.string.preview_message_heading);
            setBodyText(R.string.preview_message_body);
            setIcon(R.drawable.ic_check);
        }
    }



    /**
     * 
     * @param message CharSequence
     */
    public void setBodyText(CharSequence message)
    {
        bodyView.setText(message);

        // Text that StringUtils.isEmpty reports as empty hides the body with GONE, so it takes no
        // layout space.
        int visibility = StringUtils.isEmpty(message) ? View.GONE : View.VISIBLE;

        bodyView.setVisibility(visibility);
    }



    /**
     * 
     * @param sizeInPixels float
     */
    public void setBodyTextSize(float sizeInPixels)
    {
        // -1 is the sentinel for unset; any other value is applied in raw pixels.
        if (sizeInPixels != -1f)
        {
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPixels);
        }
    }



    /**
     * 
     * @param heading CharSequence
     */
    public CharSequence getHeadingText()
    {
        return headingView.getText();
    }

    public CharSequence getBodyText()
    {
        return bodyView.getText();
    }

    public void setHeadingText(CharSequence heading)
    {
        headingView.setText(heading);

        // Same hiding rule as the body text.
        int visibility = StringUtils.isEmpty(heading) ? View.GONE : View.VISIBLE;

        headingView.setVisibility(visibility);
    }



    /**
     * 
     * @param sizeInPixels float
     */
    public void setHeadingTextSize(float sizeInPixels)
    {
        if (sizeInPixels != -1f)
        {
            headingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPixels);
        }
    }



    /**
     * 
     * @param id int
     */
    public void setBodyText(int id)
    {
        // Resolves the string resource and goes through the CharSequence setter, so the empty-text
        // hiding rule applies here too.
        setBodyText(getResources().getString(id));
    }



    /**
     * 
     * @param icon Drawable
     */
    public void setIcon(Drawable icon)
    {
        iconView.setImageDrawable(icon);
    }



    /**
     * 
     * @param id int
     */
    public void setIcon(int id)
    {
        iconView.setImageResource(id);
    }



    /**
     * 
     * @param id int
     */
    public void setHeadingText(int id)
    {
        // Like setBodyText(int), resolves the resource before the empty-text check.
        setHeadingText(getResources().getString(id));
    }



    /**
     * 
     * @param warning boolean
     */
    public void setIsWarning(boolean warning)
    {
        // A true flag gives the orange alert style and false the green check style.
        if (!warning)
        {
            setBackgroundResource(R.drawable.message_gradient_green);
            setIcon(R.drawable.ic_check);
        }
        else
        {
            setBackgroundResource(R.drawable.message_gradient_orange);
            setIcon(R.drawable.ic_alert);
        }
    }
}
