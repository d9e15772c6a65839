/*
 * Shows a single line of text about remaining credit and plan balances, or hides it. The
 * constructor injects the font manager, inflates a layout with one text view, and builds a holder
 * whose view points back at this widget. updateText then reads that widget back from the holder.
 * It picks one of three pluralised sentences from two resource flags, the two balances and the
 * days left. It colours each formatted amount and sets it in the regular typeface, using
 * applyColorSpan and applyFontSpan.
 */
package nz.co.alvorio.android.ui.widget.savingsandcredit;

import modules.SavingsAndCreditTextHolder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import javax.inject.Inject;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.ui.text.CustomTypefaceSpan;
import nz.co.alvorio.android.ui.text.FontManager;
import nz.co.alvorio.android.util.AmountFormatter;

public class SavingsAndCreditText extends FrameLayout {

    /**
     * The only text view that updateText fills and shows or hides. It is found after inflation, so
     * it belongs to this widget's own layout.
     */
    public final TextView amountText;

    /**
     * The holder's view is set to this widget in the constructor, and updateText casts it back to
     * get its target, so the target is this instance.
     */
    public final SavingsAndCreditTextHolder holder;

    @Inject
    public FontManager fontManager;

    public SavingsAndCreditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The application context must be a AlvorioApplication, or this cast throws; fontManager
        // is only set after this inject call.
        AlvorioApplication application = (AlvorioApplication) context.getApplicationContext();
        application.component.injectSavingsAndCreditText(this);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this FrameLayout makes the inflated children its own, so the findViewById
        // on the next line can reach dashboard_text.
        inflater.inflate(R.layout.widget_dashboard_savings_count_view, this, true);
        amountText = (TextView) findViewById(R.id.dashboard_text);

        SavingsAndCreditTextHolder textHolder = new SavingsAndCreditTextHolder();
        textHolder.view = this;
        holder = textHolder;
    }

    /**
     * Colours the characters from start up to but not including end. Exclusive-exclusive spans do
     * not grow over text later inserted at either edge. Start and end must lie within the string
     * with start <= end, as setSpan requires.
     */
    public final void applyColorSpan(SpannableString spannableString, int start, int end) {
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink500)), start,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Relies on fontManager, which the constructor's inject call sets before any span can be
     * applied.
     */
    public final void applyFontSpan(SpannableString spannableString, int start, int end) {
        spannableString.setSpan(new CustomTypefaceSpan(fontManager.loadTypeface(FontManager.Font.Regular)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Both flags are read from resources on each call, so a resource configuration can switch
     * either amount off. For example, with 5 days left, a credit balance of 12.5, a plan balance
     * of 0 and the credit flag on, the second branch runs. Zero or negative days hide the text
     * whatever the balances are.
     */
    public final void updateText(float alvorioCreditBalance, float planBalance, int daysLeftUntilExpiry, String ofPartnerName) {
        boolean showAlvorioCreditAmount = getResources().getBoolean(R.bool.dashboard_savings_count_view_show_alvorio_credit_amount);
        boolean showPlanCreditAmount = getResources().getBoolean(R.bool.dashboard_savings_count_view_show_plan_credit_amount);

        SavingsAndCreditText target = (SavingsAndCreditText) holder.view;
        if (daysLeftUntilExpiry > 0) {
            // Both amounts need both flags on and both balances above zero. Otherwise the
            // single-amount branches are tried, credit before plan.
            if (showAlvorioCreditAmount && showPlanCreditAmount && alvorioCreditBalance > 0 && planBalance > 0) {
                String formattedCredit = AmountFormatter.format(alvorioCreditBalance);
                String formattedPlan = AmountFormatter.format(planBalance);
                // The quantity that picks the plural form is daysLeftUntilExpiry, which is also
                // passed as a format argument. The argument order must match the placeholders of
                // the plural resource.
                String text = target.getResources()
                        .getQuantityString(2131755014, daysLeftUntilExpiry, formattedCredit, formattedPlan,
                                daysLeftUntilExpiry, target.getContext().getString(2131886263), ofPartnerName);
                // Spans are placed by finding the formatted amount in the finished sentence, so
                // the amount must appear there verbatim. If a 6-character amount is found at index
                // 10, the span covers 10 to 16.
                int creditStart = text.indexOf(formattedCredit);
                int creditEnd = formattedCredit.length() + creditStart;
                // search past the first amount so equal amounts are both highlighted
                int planStart = text.indexOf(formattedPlan, 1 + creditStart);
                int planEnd = formattedPlan.length() + planStart;
                SpannableString spannableString = new SpannableString(text);
                target.applyColorSpan(spannableString, creditStart, creditEnd);
                target.applyFontSpan(spannableString, creditStart, creditEnd);
                target.applyColorSpan(spannableString, planStart, planEnd);
                target.applyFontSpan(spannableString, planStart, planEnd);
                target.amountText.setText(spannableString);
                target.amountText.setVisibility(View.VISIBLE);
            } else if (showAlvorioCreditAmount && alvorioCreditBalance > 0) {
                String formattedCredit = AmountFormatter.format(alvorioCreditBalance);
                String text = target.getResources()
                        .getQuantityString(2131755013, daysLeftUntilExpiry, formattedCredit, daysLeftUntilExpiry, ofPartnerName);
                int start = text.indexOf(formattedCredit);
                int end = formattedCredit.length() + start;
                SpannableString spannableString = new SpannableString(text);
                target.applyColorSpan(spannableString, start, end);
                target.applyFontSpan(spannableString, start, end);
                target.amountText.setText(spannableString);
                target.amountText.setVisibility(View.VISIBLE);
            } else if (showPlanCreditAmount && planBalance > 0) {
                String formattedPlan = AmountFormatter.format(planBalance);
                String text = target.getResources()
                        .getQuantityString(2131755012, daysLeftUntilExpiry, formattedPlan, daysLeftUntilExpiry,
                                target.getContext().getString(2131886263));
                int start = text.indexOf(formattedPlan);
                int end = formattedPlan.length() + start;
                SpannableString spannableString = new SpannableString(text);
                target.applyColorSpan(spannableString, start, end);
                target.applyFontSpan(spannableString, start, end);
                target.amountText.setText(spannableString);
                target.amountText.setVisibility(View.VISIBLE);
            } else {
                target.amountText.setVisibility(View.GONE);
            }
        } else {
            target.amountText.setVisibility(View.GONE);
        }
    }
}
