/*
 * Handles the result of checking the current PIN at the first step of the change-PIN flow. A match
 * records the new-PIN screen with analytics and slides in the page that asks for the new PIN,
 * which ChangePinPresenter then holds until it is confirmed. A mismatch shows an error dialog and
 * leaves the entry page in place.
 */
package nz.co.alvorio.android.presenter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.interactor.PasswordVerifyInteractor;
import nz.co.alvorio.android.ui.settings.changepin.ChangePinActivity;
import nz.co.alvorio.android.ui.settings.changepin.ChangePinFragment;
import nz.co.alvorio.android.util.DialogUtils;

public final class PinChangeSuccessCallback implements PasswordVerifyInteractor.VerifyCallback {
    public final ChangePinPresenter presenter;

    public PinChangeSuccessCallback(ChangePinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Boolean bool) {
        boolean booleanValue = bool.booleanValue();
        ChangePinPresenter changePinPresenter = this.presenter;
        if (booleanValue) {
            ChangePinActivity changePinActivity = changePinPresenter.activity;
            changePinActivity.analytics.trackScreen("Security - New PIN");
            FragmentManager supportFragmentManager = changePinActivity.getSupportFragmentManager();
            supportFragmentManager.getClass();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The four animations are the enter, exit, pop-enter and pop-exit ones, so this step
            // slides right to left, whereas ChangePinPresenter.showPage swaps pages with none.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.change_pin_content, ChangePinFragment.newInstance(ChangePinFragment.PinPage.NewPin), null);
            transaction.commit();
            return;
        }
        DialogUtils.showErrorDialog(changePinPresenter.activity, 2131886487, 2131886489);
    }
}
