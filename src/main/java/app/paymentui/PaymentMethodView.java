/*
 * A checkable row for one payment method, showing its type, account name and number, a preferred
 * badge, an optional surcharge disclaimer and an icon for the checked state. The checked flag
 * lives in the view and is saved in a Bundle that wraps the superclass state, so a restored view
 * shows the same icon. setPaymentMethod fills the texts, while setChecked and toggle change only
 * the flag and the icon.
 */
package app.paymentui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import nz.co.alvorio.android.model.PaymentMethod;
import nz.co.alvorio.android.model.Surcharge;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public final class PaymentMethodView extends RelativeLayout implements Checkable {
    /**
     * This drives only the icon and is not taken from the payment method.
     */
    public boolean checked = false;
    public final ImageView iconView;
    public final TextView accountNameView;
    public final TextView accountNumberView;
    public final TextView preferredView;
    public final TextView typeView;
    public final TextView surchargeView;

    public PaymentMethodView(FragmentActivity activity) {
        super(activity);
        inflate(activity, 2131558767, this);
        this.typeView = (TextView) findViewById(2131362791);
        this.accountNameView = (TextView) findViewById(2131362789);
        this.accountNumberView = (TextView) findViewById(2131362790);
        this.preferredView = (TextView) findViewById(2131362794);
        this.iconView = (ImageView) findViewById(2131362792);
        this.surchargeView = (TextView) findViewById(2131362795);
    }

    public final boolean isChecked() {
        return this.checked;
    }

    /**
     * Only a Bundle is unwrapped, as written by onSaveInstanceState; any other state goes straight
     * to the superclass.
     */
    public final void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            super.onRestoreInstanceState(bundle.getParcelable("viewState"));
            // This goes through setChecked rather than a field write so the icon matches the
            // restored value. If the key is absent, the current flag is kept.
            setChecked(bundle.getBoolean("checked", this.checked));
            return;
        }
        super.onRestoreInstanceState(parcelable);
    }

    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("viewState", super.onSaveInstanceState());
        bundle.putBoolean("checked", this.checked);
        return bundle;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        this.iconView.setImageResource(checked ? 2131231211 : 2131231210);
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        // INVISIBLE keeps the preferred badge's space. The surcharge uses GONE and gives its space
        // up.
        this.preferredView.setVisibility(paymentMethod.isPreferred() ? View.VISIBLE : View.INVISIBLE);
        // The type label is found by using the payment method type as a string resource name;
        // getIdentifier returns 0 when no such resource exists.
        this.typeView.setText(getResources().getIdentifier(paymentMethod.getPaymentMethodType(), "string", getContext()
                .getPackageName()));
        this.accountNameView.setText(paymentMethod.getAccountName());
        this.accountNumberView.setText(paymentMethod.getAccountNumber());
        Surcharge surcharge = paymentMethod.getSurcharge();
        TextView textView = this.surchargeView;
        // The text is cleared as well, so a reused view does not keep an earlier method's
        // disclaimer.
        if (surcharge == null) {
            textView.setVisibility(View.GONE);
            textView.setText("");
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(paymentMethod.getSurcharge().getDisclaimer());
    }

    public final void toggle() {
        setChecked(!this.checked);
    }
}
