/*
 * Button view showing a title, a description and an optional right-hand icon, laid out from
 * complex_button. Both constructors bind the child views through initViews, which must run before
 * any setter because the setters dereference those fields; the XML constructor then applies title,
 * description, their colours and the icon from styled attributes.
 */
package nz.co.alvorio.android.ui.widget;

import compat.ColorCompat;

import widget.LabelledButtonView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import styles.Styleables;

import nz.co.alvorio.android.R;

public class ComplexButton extends LabelledButtonView
{
    public TextView  titleView;

    public TextView  descriptionView;

    public ImageView iconView;



    public ComplexButton(Context context)
    {
        super(context);
        initLayout(R.layout.complex_button, null);
        initViews();
    }



    public ComplexButton(Context context, AttributeSet attrs)
    {
        super(context, attrs, R.layout.complex_button);
        initViews();

        // Attributes are read by index in Styleables.ComplexButton; both colours default to
        // R.color.text, and a missing icon gives -1, which setDrawableRight treats as no icon.
        if (attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.ComplexButton);
            setTitle(typedArray.getString(4));
            setTitleColor(typedArray.getColor(3, ColorCompat.getColor(getContext(), R.color.text)));
            setDescription(typedArray.getString(1));
            setDescriptionColor(typedArray.getColor(0, ColorCompat.getColor(getContext(), R.color.text)));
            setDrawableRight(typedArray.getResourceId(2, -1));
            typedArray.recycle();
        }
    }



    public final void initViews()
    {
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = (TextView) findViewById(R.id.complex_button_title);
        descriptionView = (TextView) findViewById(R.id.complex_button_description);
        iconView = (ImageView) findViewById(R.id.complex_button_icon);
    }



    public void setDescription(String description)
    {
        descriptionView.setText(description);
    }



    public void setDescriptionColor(int color)
    {
        descriptionView.setTextColor(color);
    }



    public void setDescriptionStringResoureId(int stringResourceId)
    {
        descriptionView.setText(stringResourceId);
    }



    public void setDescriptionTextSizeResourceId(int dimenResourceId)
    {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel size read from the dimension
        // resource.
        descriptionView.setTextSize(0, getContext().getResources().getDimensionPixelSize(dimenResourceId));
    }



    public void setDrawableRight(int drawableResourceId)
    {
        // The cast requires the description to sit in a RelativeLayout; -2 in the fallback is
        // WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descriptionView.getLayoutParams();

        if (params == null)
        {
            params = new RelativeLayout.LayoutParams(-2, -2);
        }

        // addRule with 0 clears a rule and -1 is RelativeLayout.TRUE: with no icon the description
        // aligns to the parent's right edge, otherwise it sits left of the icon.
        if (drawableResourceId <= 0)
        {
            iconView.setVisibility(View.GONE);
            params.addRule(RelativeLayout.LEFT_OF, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        }
        else
        {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(drawableResourceId);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.LEFT_OF, iconView.getId());
        }

        // Requests a layout pass so the changed rules take effect.
        descriptionView.requestLayout();
    }



    public void setTitle(String title)
    {
        titleView.setText(title);
    }



    public void setTitleColor(int color)
    {
        titleView.setTextColor(color);
    }
}
