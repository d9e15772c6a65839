/*
 * Shows the legend for the usage circle: it inflates legend_view into itself and keeps references
 * to its text and row views. Outside edit mode, it has a presenter injected through a
 * LegendBinder. setAccount passes the account to that presenter. The setters implement
 * UsageCircleLegendView, so text and the used colour can be pushed into the views through that
 * interface.
 */
package nz.co.alvorio.android.ui.widget.usagecircle;

import delegates.LegendBinder;

import legend.UsageCircleLegendPresenter;
import legend.UsageCircleLegendView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.model.AccountModel;
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public class UsageCircleLegend extends LinearLayout implements UsageCircleLegendView {
    public final TextView usedText;
    public final TextView usedIcon;
    public final TextView estimatedText;
    public final TextView paidText;
    /**
     * Filled in by injection in the constructor; it stays null in edit mode, so setAccount only
     * works at runtime.
     */
    public UsageCircleLegendPresenter presenter;
    public final View shopperRowOne;
    public final View shopperRowTwo;

    public UsageCircleLegend(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.legend_view, this);
        estimatedText = findViewById(R.id.estimated);
        shopperRowOne = findViewById(R.id.shopper_row_one);
        usedText = findViewById(R.id.used);
        usedIcon = findViewById(R.id.used_icon);
        paidText = findViewById(R.id.paid);
        shopperRowTwo = findViewById(R.id.shopper_row_two);

        // The layout editor's context is not an AlvorioApplication, so the cast and injection are
        // skipped there.
        if (!isInEditMode()) {
            AlvorioApplication application = (AlvorioApplication) context.getApplicationContext();

            application.component.plus(new LegendBinder(this)).inject(this);
        }
    }

    public void setAccount(AccountModel accountModel) {
        this.presenter.updateLegendForAccount(accountModel);
    }

    @Override
    public void setEstimatedText(String estimatedText) {
        this.estimatedText.setText(estimatedText);
    }

    @Override
    public void setPaidText(String paidText) {
        this.paidText.setText(paidText);
    }

    @Override
    public void setUsedColour(@ColorRes int colourRes) {
        // The legend_usage_icon_shape resource must be a shape drawable for this cast to succeed.
        // Its outline takes the stroke width from legend_icon_outline_size and the given colour
        // resource.
        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.legend_usage_icon_shape);
        GradientDrawable gradientDrawable = (GradientDrawable) d;

        gradientDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.legend_icon_outline_size),
                ContextCompat.getColor(getContext(), colourRes));

        // Placed at the start of usedIcon at the drawable's intrinsic size.
        usedIcon.setCompoundDrawablesWithIntrinsicBounds(gradientDrawable, null, null, null);
    }

    @Override
    public void setUsedText(String usedText) {
        this.usedText.setText(usedText);
    }
}
