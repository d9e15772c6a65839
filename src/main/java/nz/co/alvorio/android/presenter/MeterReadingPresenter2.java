/*
 * Holds meter reading state for the meter reading screen and handles the submit result posted on
 * the event bus. registers is supplied from outside; getVisibleRegisters filters out hidden
 * registers on first use and caches the list, so later changes to registers are not seen while the
 * cache exists. The result handler marks the reading submitted, records whether it is pending,
 * drops entered readings, rebinds the current register when the data entry screen is showing, and
 * reloads the activity.
 */
package nz.co.alvorio.android.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.BillingPeriodFinder;
import app.results.MeterReadingResultHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.MeterReadingCallback;
import nz.co.alvorio.android.model.MeterRegister;
import nz.co.alvorio.android.services.dto.SubmitMeterReadingResult;
import nz.co.alvorio.android.ui.meter.EnterMeterReadingActivity;
import nz.co.alvorio.android.ui.meter.MeterReadingDataEntryFragment;
import analytics.AnalyticsTracker;
import analytics.Analytics;

public final class MeterReadingPresenter2 {

  public final EnterMeterReadingActivity activity;
  public final EventBus eventBus;
  public final UserSession session;
  public final MeterReadingCallback meterReadingCallback;
  public final BillingPeriodFinder billingPeriodFinder;
  public final AnalyticsTracker analyticsTracker;
  public final Analytics analytics;
  /**
   * Entered readings keyed by register number; emptied each time a submit result arrives.
   */
  public final HashMap<String, String> readings = new HashMap<>();

  public List<MeterRegister> registers;
  public ArrayList<MeterRegister> visibleRegisters;
  public float estimate;
  public float estimateValue;
  public int selectedIndex;
  public boolean pending;
  public boolean submitted = false;
  public int readingCount;

  public MeterReadingPresenter2(
      EnterMeterReadingActivity activity,
      EventBus eventBus,
      UserSession session,
      MeterReadingCallback meterReadingCallback,
      BillingPeriodFinder billingPeriodFinder,
      AnalyticsTracker analyticsTracker,
      Analytics analytics
  ) {
    this.activity = activity;
    this.eventBus = eventBus;
    this.session = session;
    this.meterReadingCallback = meterReadingCallback;
    this.billingPeriodFinder = billingPeriodFinder;
    this.analyticsTracker = analyticsTracker;
    this.analytics = analytics;
  }

  public ArrayList<MeterRegister> getVisibleRegisters() {
    // If registers is still null on the first call, the cached list stays empty even after
    // registers is set later.
    if (visibleRegisters == null) {
      visibleRegisters = new ArrayList<>();
      if (registers != null) {
        for (MeterRegister register : registers) {
          if (!register.isHidden()) {
            visibleRegisters.add(register);
          }
        }
      }
    }
    return visibleRegisters;
  }

  @Subscribe
  public void onEvent(MeterReadingResultHolder holder) {
    SubmitMeterReadingResult result = holder.result;
    String message = result.getMessage();
    // A null message keeps the impact message the activity already holds.
    if (message != null) {
      activity.impactMessage = message;
    }
    submitted = true;
    pending = result.isPending();
    readings.clear();
    // Only while the activity title equals the data entry title is the register at
    // activity.registerIndex bound again to the data entry fragment, together with its reading
    // from activity.presenter's map.
    if (activity.getTitle().equals(activity.getString(R.string.meter_readings_appbar_title))) {
      MeterRegister register = activity.presenter.registers.get(activity.registerIndex);
      MeterReadingDataEntryFragment dataEntryFragment = (MeterReadingDataEntryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.meter_reading_data_entry_fragment);
      String reading = activity.presenter.readings.get(register.registerNumber);
      dataEntryFragment.presenter.bindRegister(register, reading);
    }
    // The activity's preferences are cleared before loadData reloads the screen.
    activity.preferences.clear();
    activity.loadData();
  }
}
