/*
 * Full-screen progress dialog fragment with an optional line of text, shown and dismissed through
 * static helpers that look it up by its class-name tag, so a second show call reuses the dialog
 * already found under that tag. Its colours come from a style int kept in the arguments. Its text
 * comes from one of three sources chosen at view creation: none, a savings and credits summary
 * built from saved preferences, or the plain message field. The two static flags are shared by all
 * instances and are consumed by the next view creation. The message survives recreation through
 * the saved-instance bundle.
 */
package nz.co.alvorio.android.ui.loading;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LineHeightSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.ui.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {
    /**
     * Set by callers before showing. The next view creation not suppressed by hideMessage builds
     * the savings summary and then resets this to false; while hideMessage is true, this flag is
     * left for a later view creation.
     */
    public static boolean showSavingsSummary = false;
    /**
     * One-shot flag: the next view creation shows no text at all, then resets it to false.
     */
    public static boolean hideMessage = false;
    private static final String BUNDLE_LOADING_MESSAGE = "bundleLoadingMessage";
    private static final String ARG_STYLE = "arg_style";

    /**
     * Plain text shown when neither static flag applies. It is set directly by showIfAbsent rather
     * than through the arguments, so it is written to the saved state and read back in
     * restoreThemeId.
     */
    public String message;

    /**
     * Shows a dialog with no message and style 0, which selects the default colour pair.
     */
    public static void show(FragmentActivity activity, boolean cancellable) {
        showIfAbsent(activity, cancellable, null, 0);
    }

    public static void show(FragmentActivity activity, boolean cancellable, String message, int style) {
        showIfAbsent(activity, cancellable, message, style);
    }

    public static LoadingDialog showIfAbsent(FragmentActivity activity, boolean cancellable, String message) {
        return showIfAbsent(activity, cancellable, message, 0);
    }

    /**
     * When a dialog is already registered under the class-name tag, it is returned with its
     * message, style and cancellable setting unchanged. Only a newly created dialog takes the
     * values passed in.
     */
    public static LoadingDialog showIfAbsent(FragmentActivity activity, boolean cancellable, String message, int style) {
        LoadingDialog loadingDialog = (LoadingDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(LoadingDialog.class.getName());
        if (loadingDialog == null) {
            Bundle args = new Bundle();
            // The style goes into the arguments, which the framework keeps across recreation,
            // while the message is kept through onSaveInstanceState.
            args.putSerializable(ARG_STYLE, style);

            loadingDialog = new LoadingDialog();
            loadingDialog.setArguments(args);
            loadingDialog.setCancelable(cancellable);
            loadingDialog.message = message;
            loadingDialog.dismissListener = null;
            loadingDialog.showFromActivity(activity);
        }
        return loadingDialog;
    }

    /**
     * Uses the same class-name tag as showIfAbsent; when nothing is registered under it, the call
     * has no effect.
     */
    public static void dismissIfShowing(FragmentActivity activity) {
        BaseDialogFragment loadingDialog = (BaseDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LoadingDialog.class.getName());
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131558738;
    }

    @Override
    public final void restoreThemeId(Bundle savedInstanceState) {
        super.restoreThemeId(savedInstanceState);
        // Reads back the message written by onSaveInstanceState; a bundle without that key yields
        // null, which later hides the text.
        this.message = savedInstanceState.getString(BUNDLE_LOADING_MESSAGE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the DialogFragment builds its dialog, which is why it is
        // called in onCreate.
        setStyle(STYLE_NO_FRAME, 2131951935);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString(BUNDLE_LOADING_MESSAGE, this.message);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        int backgroundColor;
        int tintColor;
        super.onViewCreated(view, savedInstanceState);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        TextView textView = (TextView) view.findViewById(R.id.title);
        Context context = view.getContext();
        // Style 1 selects the alternate colour pair; any other value, and a dialog with no
        // arguments, gets the default pair. The same tint colour is applied to both the spinner
        // and the text.
        switch (getArguments() != null ? getArguments().getInt(ARG_STYLE) : 0) {
            case 1:
                backgroundColor = ContextCompat.getColor(context, 2131099866);
                tintColor = ContextCompat.getColor(context, 2131099717);
                break;
            default:
                backgroundColor = ContextCompat.getColor(context, 2131099717);
                tintColor = ContextCompat.getColor(context, 2131099718);
                break;
        }
        view.setBackgroundColor(backgroundColor);
        progressBar.getIndeterminateDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        textView.setTextColor(tintColor);
        CharSequence charSequence = null;
        // hideMessage takes precedence over both the summary and the message field; it leaves
        // charSequence null, so the title is hidden below.
        if (hideMessage) {
            hideMessage = false;
        } else if (showSavingsSummary) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            float savingsAmount = prefs.getFloat("prefSavingsAmountP4", -1.0f);
            float creditsAmount = prefs.getFloat("prefCreditsAmountP4", -1.0f);
            int months = prefs.getInt("prefSavingsMonthsP4", -1);
            String savingsName = prefs.getString("prefSavingsNameP4", null);
            // Each stored value uses -1, or null for the name, to mean absent. The summary is
            // attempted only when all four were saved; otherwise charSequence stays null and no
            // text is shown.
            if (savingsName != null && savingsAmount != -1.0f && months != -1 && creditsAmount != -1.0f) {
                boolean creditsEnabled = getResources().getBoolean(2131034138);
                boolean savingsEnabled = getResources().getBoolean(2131034139);
                // The branch depends on which resource switches are on and which amounts are
                // positive: both, savings only, or credits only. If none applies, the title is
                // hidden.
                if (savingsEnabled && creditsEnabled && savingsAmount > 0.0f && creditsAmount > 0.0f) {
                    String savings = MoneyFormats.DECIMAL_CURRENCY.format(savingsAmount);
                    String credits = MoneyFormats.DECIMAL_CURRENCY_OPTIONAL.format(creditsAmount);
                    // months both selects the plural form and is passed as a format argument,
                    // together with the formatted amounts.
                    String quantityString = getThemedResources().getQuantityString(2131755021, months, savings,
                            Integer.valueOf(months), savingsName, credits,
                            getAlvorioApplication().getApplicationContext().getString(2131886263));
                    // The enlarged span starts where the searched resource string first occurs and
                    // stops two characters short of the savings text length. Example: with savings
                    // 6 characters long found at index 10, the size span covers 10 to 14 and the
                    // fixed line height covers 0 to 16.
                    int savingsStart = quantityString.indexOf(getString(2131886363));
                    int savingsEnd = savings.length() + savingsStart - 2;
                    SpannableString spannable = buildMessage(savingsStart, savingsEnd, savings.length() + savingsStart, quantityString);
                    charSequence = spannable;
                    // The credits search starts at savingsEnd, so it skips past the savings
                    // occurrence of the same string; the credits amount is bolded over its whole
                    // formatted length.
                    int creditsStart = quantityString.indexOf(getString(2131886363), savingsEnd);
                    int creditsEnd = credits.length() + creditsStart;
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), creditsStart, creditsEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else if (savingsEnabled && savingsAmount > 0.0f) {
                    String savings = MoneyFormats.DECIMAL_CURRENCY.format(savingsAmount);
                    String quantityString = getThemedResources().getQuantityString(2131755020, months, savings,
                            Integer.valueOf(months), savingsName);
                    int savingsStart = quantityString.indexOf(getString(2131886363));
                    charSequence = buildMessage(savingsStart, savings.length() + savingsStart - 2, savings.length() + savingsStart, quantityString);
                } else if (creditsEnabled && creditsAmount > 0.0f) {
                    String credits = MoneyFormats.DECIMAL_CURRENCY_OPTIONAL.format(creditsAmount);
                    String quantityString = getThemedResources().getQuantityString(2131755019, months, credits,
                            Integer.valueOf(months),
                            getAlvorioApplication().getApplicationContext().getString(2131886263));
                    // Without savings, the first occurrence of the searched string marks the
                    // credits amount, which is only bolded; no size or line-height span is added
                    // here.
                    int creditsStart = quantityString.indexOf(getString(2131886363));
                    int creditsEnd = credits.length() + creditsStart;
                    SpannableString spannableString = new SpannableString(quantityString);
                    charSequence = spannableString;
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), creditsStart, creditsEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            // The flag is reset even when no summary text could be built, so it applies to one
            // view creation only.
            showSavingsSummary = false;
        } else {
            charSequence = this.message;
        }
        // Null and empty texts both collapse the title view, so a blank message behaves like no
        // message.
        if (TextUtils.isEmpty(charSequence)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(charSequence);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Enlarges sizeStart to sizeEnd by 2.5 times and fixes line height from 0 to lineEnd.
     */
    public final SpannableString buildMessage(int sizeStart, int sizeEnd, int lineEnd, String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new RelativeSizeSpan(2.5f), sizeStart, sizeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The line height comes from a dimension resource, truncated to whole pixels by the int
        // cast.
        spannableString.setSpan(new FixedLineHeightSpan((int) getAlvorioApplication().getApplicationContext().getResources().getDimension(2131165307)), 0, lineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Line-height span that overwrites the descent and bottom of each line it covers with the
     * fixed value and leaves ascent and top as they are, so every line under the span has the same
     * space below its baseline.
     */
    public static final class FixedLineHeightSpan implements LineHeightSpan {
        public final int lineHeight;

        public FixedLineHeightSpan(int lineHeight) {
            this.lineHeight = lineHeight;
        }

        @Override
        public final void chooseHeight(CharSequence text, int start, int end, int spanStartV, int lineHeightV, Paint.FontMetricsInt fontMetricsInt) {
            fontMetricsInt.descent = this.lineHeight;
            fontMetricsInt.bottom = this.lineHeight;
        }
    }
}
