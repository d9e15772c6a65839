/*
 * Robolectric tests that drive the payment screens against a stub server: each signs in an
 * account, builds a screen as the app would, presses the views a user would press, then polls
 * until the stub server or the app's customer service shows the change. paymentOptions builds the
 * options activity with an intent action, shown waits for the wanted fragment in the options
 * container, and agreeAndPay finishes a payment form. The same top-up action lands on
 * MakePaymentFragment for account 1000101 but on LanriLixFragment for 1000202, so the fragment a
 * test expects depends on the account it signed in. Numbers read from the server are compared
 * within 0.001 because balances are doubles.
 */
package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.accountRow;
import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.serverAccount;
import static nz.co.alvorio.android.jobs.JobTestSupport.shows;
import static nz.co.alvorio.android.jobs.JobTestSupport.signIn;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.PaymentMethod;
import nz.co.alvorio.android.ui.changepayment.ChangePaymentDateActivity;
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardActivity;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsActivity;
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsListFragment;
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsFragment;
import nz.co.alvorio.android.ui.paymentoptions.lanrilix.LanriLixFragment;
import nz.co.alvorio.android.ui.paymentoptions.makepayment.MakePaymentFragment;
import nz.co.alvorio.android.ui.rates.YourRatesActivity;
import nz.co.alvorio.android.ui.rates.YourRatesFragment;
import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountFragment;
import nz.co.alvorio.stub.StubServer;

/** Jobs 32-38: payment method, payment options, top-up, paying, the regular amount and date, rates. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * A JUnit ExternalResource rule, so whatever JobTestSupport.stubServer sets up and tears down
     * wraps every test in the class.
     */
    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    /**
     * setup() runs the activity through create, start and resume before returning it. A null
     * action (job33) shows the list of options, while an action such as ACTION_SHOW_TOP_UP or
     * ACTION_SHOW_ADJUST_PAYMENT opens a form directly.
     */
    private static PaymentOptionsActivity paymentOptions(String action) {
        return Robolectric.buildActivity(PaymentOptionsActivity.class,
                new Intent(app(), PaymentOptionsActivity.class).setAction(action)).setup().get();
    }

    private static <T extends Fragment> T shown(PaymentOptionsActivity activity, Class<T> type) {
        // The fragment can be attached after setup returns, so this polls until the container
        // holds one of the requested type.
        await(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.payment_options_container)));
        // The container is looked up again because the polling lambda can only answer true or
        // false; by now the cast succeeds.
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.payment_options_container));
    }

    /** Ticks the terms when the payment method asks for them, then presses pay. */
    private static void agreeAndPay(View screen) {
        // The same helper serves payment methods that show the terms box and ones that don't, so
        // it ticks the box only when it is visible.
        View terms = screen.findViewById(R.id.agree_terms_checkbox);
        if (terms.getVisibility() == View.VISIBLE) {
            terms.performClick();
        }
        View pay = screen.findViewById(R.id.pay_button);
        // Fails here rather than silently clicking a disabled button, which would leave the later
        // server checks to time out with no clear cause.
        assertTrue(pay.isEnabled());
        pay.performClick();
    }


    @Test
    public void job32ChosenPaymentMethodBecomesTheDefault() {
        // Sign-in has to come before the activity is built, because the dialog's method list below
        // is read from the session's selected account.
        signIn("1000101");
        PaymentOptionsActivity activity = paymentOptions(PaymentOptionsActivity.ACTION_SHOW_TOP_UP);
        MakePaymentFragment payment = shown(activity, MakePaymentFragment.class);
        payment.getBinding().paymentMethodOption.performClick();
        await(() -> payment.getPaymentMethodDialog() != null && payment.getPaymentMethodDialog().getView() != null);
        PaymentMethodSelectionDialog dialog = payment.getPaymentMethodDialog();
        List<PaymentMethod> methods = app().session.getSelectedAccount().getPaymentMethods();
        // Picks whichever of the first two methods is not preferred, e.g. if methods[0] is
        // preferred then other = 1, otherwise 0; the dialog's list positions are taken to follow
        // the session's method order.
        int other = methods.get(0).isPreferred() ? 1 : 0;
        ListView list = dialog.getBinding().listView;
        list.performItemClick(null, other, other);
        // checkedView only shows once a row is selected; clicking it marks the selected method as
        // the default before saving.
        assertTrue(dialog.getBinding().checkedView.isShown());
        dialog.getBinding().checkedView.performClick();
        dialog.getView().findViewById(R.id.dialog_payment_method_save_button).performClick();
        // Copied into a local so the polling lambda can use it; the server is polled until that id
        // is the one flagged preferred.
        int chosen = methods.get(other).getId();
        await(() -> serverAccount("1000101").getPaymentMethods().stream().anyMatch(m -> m.getId() == chosen && m.isPreferred()));
    }

    @Test
    public void job33PaymentOptionsOffersTheAccountsOptions() {
        signIn("1000101");
        PaymentOptionsActivity activity = paymentOptions(null);
        shown(activity, PaymentOptionsListFragment.class);
        // For account 1000101 only the make-payment entry is offered; top-up and adjust stay GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.payment_top_up).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.payment_adjust).getVisibility());
        activity.findViewById(R.id.payment_make_payment).performClick();
        shown(activity, MakePaymentFragment.class);
    }

    @Test
    public void job34TopUpPaysWithTheMethodChosenOnIt() {
        signIn("1000202");
        // The balance is read before paying so the later check can expect exactly before + 25.
        double before = serverAccount("1000202").getBalance();
        PaymentOptionsActivity activity = paymentOptions(PaymentOptionsActivity.ACTION_SHOW_TOP_UP);
        LanriLixFragment topUp = shown(activity, LanriLixFragment.class);
        topUp.requireView().findViewById(R.id.change_payment_method_button).performClick();
        await(() -> topUp.getPaymentMethodDialog() != null && topUp.getPaymentMethodDialog().getBinding() != null);
        ListView list = topUp.getPaymentMethodDialog().getBinding().listView;
        int card = 0;
        // Walks the dialog's adapter from position 0 to the first method whose type is
        // credit_card.
        while (!"credit_card".equals(((PaymentMethod) list.getAdapter().getItem(card)).getPaymentMethodType())) {
            card++;
        }
        list.performItemClick(null, card, card);
        topUp.getPaymentMethodDialog().requireView().findViewById(R.id.dialog_payment_method_save_button).performClick();
        // After saving, the form's label shows the chosen card in place of the default method.
        assertEquals("Visa **** 4242", topUp.getBinding().accountLabel.getText().toString());
        topUp.getBinding().amountInput.setText("25");
        // Typing 25 and then appending 0 leaves 250 in the field, which the screen flags with the
        // over-owing message.
        topUp.getBinding().amountInput.append("0");
        assertTrue(shows(topUp.requireView(), app().getString(R.string.lanrilix_amount_over_owing)));
        agreeAndPay(topUp.requireView());
        // The server balance is then expected to have risen by 25 from the value read before the
        // payment.
        await(() -> Math.abs(serverAccount("1000202").getBalance() - (before + 25)) < 0.001);
        // After the payment the amount field's hint is rebuilt, and the test waits until it
        // contains $10.
        await(() -> String.valueOf(topUp.getBinding().amountInput.getHint()).contains("$10"));
    }

    @Test
    public void job35PayingTheAmountOwingClearsTheBalance() {
        signIn("1000101");
        // Precondition: this account starts owing money (negative balance), so the form's default
        // amount is what is owed.
        assertTrue(serverAccount("1000101").getBalance() < 0);
        PaymentOptionsActivity activity = paymentOptions(PaymentOptionsActivity.ACTION_SHOW_TOP_UP);
        MakePaymentFragment payment = shown(activity, MakePaymentFragment.class);
        agreeAndPay(payment.requireView());
        // No amount is typed; paying the default brings the server balance to zero within 0.001.
        await(() -> Math.abs(serverAccount("1000101").getBalance()) < 0.001);
    }

    @Test
    public void job36ConfirmingTheRecommendedAmountChangesTheRegularPayment() {
        signIn("1000202");
        PaymentOptionsActivity activity = paymentOptions(PaymentOptionsActivity.ACTION_SHOW_ADJUST_PAYMENT);
        AdjustPaymentsFragment adjust = shown(activity, AdjustPaymentsFragment.class);
        // The presenter loads the adjustment asynchronously; the recommended amount is only
        // readable after this.
        await(() -> adjust.presenter.adjustment != null);
        double recommended = adjust.presenter.adjustment.getRecommendedPaymentAmount();
        // the change's start reads with its date; the toolbar's Done waits for the change
        assertTrue(text(adjust.getBinding().listHolder.changeEffectiveFromLabel).matches("From \\w{3} \\d{1,2} \\w{3}\n"));
        // The help view is hidden until the change has been confirmed.
        assertFalse(adjust.getHelpView().isShown());
        adjust.getBinding().contentHolder.confirmButton.performClick();
        // JobTestSupport.confirm answers the confirmation step that the confirm button brings up.
        JobTestSupport.confirm();
        await(() -> adjust.getBinding().listHolder.successBubble.getVisibility() == View.VISIBLE);
        // Reads the account summary through the app's own customer service, blocking for the first
        // emission; the plan's amount must now equal the recommended one.
        assertEquals(recommended, app().appState.mCustomerService.getSummary("1000202").toBlocking().first()
                .getData().getPaymentPlan().getPaymentAmount(), 0.001);
        await(() -> adjust.getHelpView().isShown());
        adjust.getHelpView().performClick();
        // Clicking the help view once it shows finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void job37PickedPaymentDateIsStored() {
        signIn("1000202");
        ChangePaymentDateActivity activity = Robolectric.buildActivity(ChangePaymentDateActivity.class,
                new Intent(app(), ChangePaymentDateActivity.class)).setup().get();
        // Dates arrive asynchronously; the adapter list is empty until then.
        await(() -> !activity.getAdapter().getDates().isEmpty());
        List<Date> dates = activity.getAdapter().getDates();
        int last = dates.size() - 1;
        RecyclerView list = activity.getBinding().recyclerView;
        // RecyclerView only binds rows near the visible range, so the last row has no view holder
        // until it is scrolled to and laid out.
        list.scrollToPosition(last);
        await(() -> list.findViewHolderForAdapterPosition(last) != null);
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        // The pick is read back through the customer service until the account's next payment date
        // equals the date of the last row.
        await(() -> dates.get(last).equals(app().appState.mCustomerService.getPaymentDates("1000202")
                .toBlocking().first().getData().getNextPaymentDate()));
    }

    @Test
    public void job38YourRatesShowsThePropertysTariff() {
        signIn("1000101");
        // two properties: the field opens the list, whose last row, "Switch account", opens the chooser;
        // the user picks before the rates have come, and the rates screen ends with the task
        Runnable release = JobTestSupport.hold(true);
        ActivityController<YourRatesActivity> list = Robolectric.buildActivity(YourRatesActivity.class,
                new Intent(app(), YourRatesActivity.class)).setup();
        YourRatesFragment listed = (YourRatesFragment) list.get().getSupportFragmentManager().findFragmentById(R.id.your_rates_fragment);
        await(listed.propertyField::isShown);
        listed.propertyField.performClick();
        RecyclerView rows = listed.propertySelector.recyclerView;
        // The last row is the Switch account entry, which the assertion below confirms by its
        // text.
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        await(() -> rows.findViewHolderForAdapterPosition(last) != null);
        assertTrue(shows(rows.findViewHolderForAdapterPosition(last).itemView, app().getString(R.string.switch_account_title)));
        rows.findViewHolderForAdapterPosition(last).itemView.performClick();
        // Pausing and stopping mirrors the rates screen going behind the chooser it started.
        list.pause().stop();
        // Robolectric only records the started intent, so the chooser is built from it.
        SwitchAccountActivity chooser = Robolectric.buildActivity(SwitchAccountActivity.class, started(SwitchAccountActivity.class)).setup().get();
        accountRow(find(chooser, SwitchAccountFragment.class).accountList, "1000404").performClick();
        Intent switched = started(HomeActivity.class);
        // The first rates screen is destroyed before the held rates are let through.
        list.destroy();
        release.run();
        // home opens on the picked account; with no usage yet, it hands over to the no-data dashboard
        Robolectric.buildActivity(HomeActivity.class, switched).setup();
        started(NoInfoDashboardActivity.class);
        // The session's selected account is now the one picked in the chooser.
        assertEquals("1000404", app().session.getSelectedAccount().getAccountNumber());
        YourRatesActivity activity = Robolectric.buildActivity(YourRatesActivity.class,
                new Intent(app(), YourRatesActivity.class)).setup().get();
        YourRatesFragment rates = (YourRatesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.your_rates_fragment);
        await(() -> rates.presenter.ratesData != null);
        assertNotNull(rates.presenter.ratesData.getRateTypes().getBaseRates());
        assertEquals(View.GONE, rates.loadingView.getVisibility());
        // Account 1000404 has one property, so neither the property field nor its selector is
        // shown.
        assertFalse(rates.propertyField.isShown() || rates.propertySelector.isShown()); // one property: no picker
        assertFalse(rates.disclaimerText.getText().toString().isEmpty());
        assertTrue(text(activity.findViewById(R.id.your_rates_panel_1)).contains("Housewarming Pack"));
        // closed by back and opened again in the session: the rates show again, the server's disclaimer last
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back finishes the screen; the next build below is a fresh activity in the same signed-in
        // session.
        assertTrue(activity.isFinishing());
        YourRatesActivity again = Robolectric.buildActivity(YourRatesActivity.class,
                new Intent(app(), YourRatesActivity.class)).setup().get();
        YourRatesFragment second = (YourRatesFragment) again.getSupportFragmentManager().findFragmentById(R.id.your_rates_fragment);
        // Polls because the disclaimer is filled in after the rates load; the server's text must
        // end up in it.
        await(() -> text(second.disclaimerText).contains("Rates include GST."));
        assertTrue(text(again.findViewById(R.id.your_rates_panel_1)).contains("Housewarming Pack"));
    }
}
