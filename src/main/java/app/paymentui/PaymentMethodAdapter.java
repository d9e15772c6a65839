/*
 * Binds PaymentMethod items to PaymentMethodView rows, with filtering and view handling inherited
 * from FilterableListAdapter; the constructor only passes the activity and list on.
 */
package app.paymentui;

import java.util.List;

import androidx.fragment.app.FragmentActivity;

import app.alerts.FilterableListAdapter;
import nz.co.alvorio.android.model.PaymentMethod;

public final class PaymentMethodAdapter extends FilterableListAdapter<PaymentMethod, PaymentMethodView> {
    public PaymentMethodAdapter(FragmentActivity activity, List<PaymentMethod> list) {
        super(activity, list);
    }
}
