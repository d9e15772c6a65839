/*
 * A dialog button listener whose click neither dismisses the dialog nor starts any action of its
 * own.
 */
package nz.co.alvorio.android.ui.changepayment;

import android.content.DialogInterface;

public final class ChangePaymentClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int dis = ChangePaymentDateActivity.REQUEST_CODE;
    }
}
