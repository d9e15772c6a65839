/*
 * Walks the user through one data-entry page per visible meter register, keeping each typed
 * reading, then sends them all in one request and returns the effect on the current period.
 * registerIndex drives the pages: onFinished moves it forward and showPage builds the next
 * fragment, while onBackPressed moves it back as the back stack pops. Submitting first records the
 * period's cost and daily units. Then onLoadedChanged, once presenter.submitted is set, returns
 * those values with the impact message and pending flag. The presenter and the activity are
 * registered on the event bus only while started.
 */
package nz.co.alvorio.android.ui.meter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.results.ApiFailure;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.DataProvider;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.MeterRegister;
import nz.co.alvorio.android.model.PeriodList;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.model.ReadingP4;
import nz.co.alvorio.android.module.EnterMeterReadingModule;
import nz.co.alvorio.android.presenter.MeterReadingPresenter2;
import nz.co.alvorio.android.services.dto.PostMeterReadingsDTO;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.services.exception.AlvorioErrorCode;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.loading.LoadingDialog;

/**
 * Meter reading entry for one property ("extra_consumer_id"): one page per visible register, each
 * a MeterReadingDataEntryFragment. The last page sends all readings; once the account data is
 * reloaded the screen returns the impact of the reading to its caller.
 */
public class EnterMeterReadingActivity extends BaseActivity implements MeterReadingDataEntryFragment.DataEntryListener {

    /**
     * The data the screen needs, and reloads after a reading was sent.
     */
    public static final DataProvider.DataType[] requiredDataTypes = {
            DataProvider.DataType.CUSTOMER_DATA, DataProvider.DataType.PERIOD_DATA };

    public MeterReadingPresenter2 presenter;

    /**
     * The server's message about the reading, set when the submission succeeds.
     */
    public String impactMessage;

    /**
     * Index into the presenter's visible registers of the page on screen.
     */
    public int registerIndex;

    /**
     * Defaults to the selected property's consumer id, or -1 when no property is selected.
     */
    public int consumerId;

    /**
     * The reading typed on each page, by register number, so returning to a page shows it again.
     */
    public final Map<String, String> preferences = new HashMap<>();

    /**
     * These stay 0 when the account has no current period at submission.
     */
    public float oldTotalCost;
    public float oldDailyUnits;

    @Override
    public DataProvider.DataType[] getDataTypes() {
        return requiredDataTypes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAlvorioApp().component.createCheckoutInjector(new EnterMeterReadingModule(this)).inject(this);

        setContentView(R.layout.activity_enter_meter_reading);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.meter_readings_appbar_title);

        Property selected = getAppState().getSelectedProperty();
        consumerId = getIntentExtras().getInt("extra_consumer_id", selected != null ? selected.getConsumerId() : -1);
        Property property = getAppState().getPropertyForConsumer(consumerId);
        // An unknown consumer id yields no property, so the presenter gets an empty list and
        // showPage builds the single no-meter page.
        presenter.registers = property != null ? property.getRegisters() : new ArrayList<MeterRegister>();

        // After recreation only the index is restored; the fragment manager brings back the page
        // and its back stack, so showPage is not called again.
        if (savedInstanceState == null) {
            registerIndex = 0;
            showPage();
        } else {
            registerIndex = savedInstanceState.getInt("state_register_index");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state_register_index", registerIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.eventBus.register(presenter);
        presenter.eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.eventBus.unregister(presenter);
        presenter.eventBus.unregister(this);
    }

    /**
     * Shows the page of the register at registerIndex; a property without visible registers gets
     * one page that says so.
     */
    public void showPage() {
        List<MeterRegister> visible = presenter.getVisibleRegisters();
        boolean hasMeter = !visible.isEmpty();
        // registerIndex must lie within the visible list. onFinished and onBackPressed, the only
        // places that change it after creation, keep it there.
        MeterRegister register = hasMeter ? visible.get(registerIndex) : null;
        // With three visible registers, index 2 is the last page. With none, the single page is
        // last.
        boolean isLastPage = !hasMeter || registerIndex == visible.size() - 1;
        // Hidden registers are those in presenter.registers that getVisibleRegisters leaves out.
        boolean hasHiddenMeters = presenter.registers.size() > visible.size();
        // A reading typed earlier for this register is handed back to the page.
        String reading = register != null ? preferences.get(register.registerNumber) : null;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.meter_reading_data_entry_fragment, MeterReadingDataEntryFragment.newInstance(
                hasMeter, consumerId, isLastPage, registerIndex, hasHiddenMeters, register, reading));
        // The first page is not put on the back stack, so back from it leaves the activity, while
        // back from a later page pops to the previous one.
        if (registerIndex > 0) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Keeps the index in step with the popped page: from index 2, back shows page 1 and sets
        // the index to 1. At index 0 the activity closes instead.
        if (registerIndex > 0) {
            registerIndex--;
        }
        super.onBackPressed();
    }

    @Override
    public void onUtilityTypeSelected(String utilityType) {
        startActivity(new Intent(this, MeterReadingHelpActivity.class).putExtra("utility_type", utilityType));
    }

    @Override
    public void onReadingReady(MeterRegister register, String meterReading) {
        // preferences redisplays the text on return to a page, while presenter.readings is what
        // submitReadings sends. A second reading for the same register replaces the first in both.
        preferences.put(register.registerNumber, meterReading);
        presenter.readings.put(register.registerNumber, meterReading);
    }

    /**
     * Moves on to the next register, or sends the readings from the last page.
     */
    @Override
    public void onFinished() {
        // With two visible registers, index 0 moves to page 1 and index 1 submits. With none, the
        // bound is -1, so the single page submits straight away.
        if (registerIndex < presenter.getVisibleRegisters().size() - 1) {
            registerIndex++;
            showPage();
        } else {
            submitReadings();
        }
    }

    /**
     * The period's current cost and daily use are kept first, so the result can show what the
     * reading changed.
     */
    public void submitReadings() {
        // This assumes a selected account. The account's reviews and current period may be absent.
        PeriodList periods = getAppState().getSelectedAccount().getAccountReviews();
        BillingPeriod period = periods != null ? periods.currentPeriod() : null;
        if (period != null) {
            oldTotalCost = period.getTotalValue();
            oldDailyUnits = (float) period.averageUnitsPerDay;
        }
        List<ReadingP4> readings = new ArrayList<>();
        // Builds one ReadingP4 per register number that received a reading.
        for (Map.Entry<String, String> entry : presenter.readings.entrySet()) {
            readings.add(new ReadingP4(entry.getKey(), entry.getValue()));
        }
        // The dialog stays up until onEvent reports a failure or onLoadedChanged returns the
        // result.
        LoadingDialog.show(this, false);
        presenter.meterReadingCallback.meterReadingService.sendMeterReadingsForProperty(
                consumerId, new PostMeterReadingsDTO(readings, false), presenter.meterReadingCallback);
    }

    /**
     * An account without usage history has no reviews (322): they stay empty and count as loaded,
     * as on home, so the reload after a reading still ends in its result.
     */
    @Override
    public void onError(AbstractServiceError error) {
        if (error.matchesErrorCode(AlvorioErrorCode.ERROR_INSUFFICIENT_DATA_FOR_CUSTOMER)) {
            dataProvider.markLoaded(DataProvider.DataType.PERIOD_DATA);
        } else {
            super.onError(error);
        }
    }

    @Subscribe
    public void onEvent(ApiFailure failure) {
        // Closes the dialog opened by submitReadings before reporting the failure.
        LoadingDialog.dismissIfShowing(this);
        reportError(AbstractServiceError.fromThrowable(failure.error));
    }

    /**
     * Reached after the data reload that follows a successful submission: the impact goes back to
     * the caller.
     */
    @Override
    public void onLoadedChanged(boolean loaded) {
        super.onLoadedChanged(loaded);
        // Without presenter.submitted, a change in loaded state leaves the screen open.
        if (presenter.submitted) {
            LoadingDialog.dismissIfShowing(this);
            // Both float values come from submitReadings, and the pending flag comes from the
            // presenter.
            Intent result = new Intent()
                    .putExtra("extra_impact_message", impactMessage)
                    .putExtra("extra_is_pending", presenter.pending)
                    .putExtra("extra_old_total_cost", oldTotalCost)
                    .putExtra("extra_is_old_daily_units", oldDailyUnits)
                    .putExtra("extra_consumer_id", consumerId);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
