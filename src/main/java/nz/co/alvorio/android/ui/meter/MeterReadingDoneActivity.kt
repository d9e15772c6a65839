/*
 * Runs the meter reading flow around a result screen. The first showNextStep call chooses a
 * property (directly, from consumerId or through the property selector) and opens either the smart
 * meter education or the manual entry activity. A later call shows MeterReadingDoneFragment once a
 * reading has been entered. Results from child activities come back through three launchers, which
 * update consumerId, the cost figures and the started and entered flags; onSaveInstanceState keeps
 * these across recreation. The injected AccountReviewsInteractor runs from onResume until onPause,
 * and the loading dialog shown on resume is dismissed by showNextStep.
 */
package nz.co.alvorio.android.ui.meter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.AccountReviewsInteractor
import nz.co.alvorio.android.model.DemoConfig
import nz.co.alvorio.android.model.MeterReading
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.model.analytics.AnalyticsParameter
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.meter.propertyselector.PropertySelectorActivity
import nz.co.alvorio.android.ui.meter.smarteducation.SmartMeterEducationActivity
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.TopInsetListener
import org.threeten.bp.Duration
import analytics.AnalyticsTracker

class MeterReadingDoneActivity : BaseActivity(),
    MeterReadingDoneFragment.ActionListener,
    AccountReviewsInteractor.AccountReviewsListener {


    companion object {
        const val DEFAULT_ID                = 0

        /**
         * The intent carries no extras, so onCreate keeps consumerId at -1 unless the caller adds
         * "extra_consumer_id".
         */
        @JvmStatic
        fun createIntent(context: Context?): Intent
        {
            return Intent(context, MeterReadingDoneActivity::class.java)
        }
    }

    /* #region Injectables */
    @Inject
    lateinit var session: UserSession

    /**
     * Receives this activity as its listener in onResume and is cancelled and unsubscribed in
     * onPause.
     */
    @Inject
    lateinit var presenter: AccountReviewsInteractor

    @Inject
    lateinit var demoConfig: DemoConfig

    /**
     * navigationAnalytics records button navigation, while resultAnalytics records only the
     * submitted-reading event.
     */
    @Inject
    lateinit var navigationAnalytics: AnalyticsTracker

    @Inject
    lateinit var resultAnalytics: AnalyticsTracker
    /* #endregion */

    /* #region Mutables */
    var impactMessage           = null as String?
    var isPending               = false
    /**
     * oldTotalCost and oldDailyUnits are set from a successful entry result and passed on to the
     * done fragment.
     */
    var oldTotalCost            = 0F
    var oldDailyUnits           = 0F
    /**
     * -1 means no consumer has been chosen yet. onCreate restores the id only while it is still
     * -1, and showNextStep treats only values above 0 as a chosen property.
     */
    var consumerId              = -1
    /**
     * meterReadStarted switches showNextStep from opening the flow to showing results.
     * meterReadEntered becomes true only after entry returns RESULT_OK. Both flags are saved in
     * onSaveInstanceState.
     */
    var meterReadEntered        = false
    var meterReadStarted        = false
    /* #endregion */

    /* #region Activity Launching */
    val propertySelectorLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        object : ActivityResultCallback<ActivityResult> {
            override fun onActivityResult(result: ActivityResult) {
                // OK with data opens the flow for the chosen consumer, OK without data does
                // nothing, and any other result closes this activity.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        consumerId = data.getIntExtra("extra_consumer_id", -1)
                        openReadingFlow(consumerId)
                    }
                } else {
                    finish()
                }
            }
        })
    val enterReadingLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        object : ActivityResultCallback<ActivityResult> {
            override fun onActivityResult(result: ActivityResult) {
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK) {
                    // A successful entry result must carry data, or the !! throws. Missing extras
                    // fall back to null, false and 0.
                    impactMessage = data!!.getStringExtra("extra_impact_message")
                    isPending = data.getBooleanExtra("extra_is_pending",
                        false)
                    oldTotalCost = data.getFloatExtra("extra_old_total_cost",
                        0F)
                    oldDailyUnits = data.getFloatExtra("extra_is_old_daily_units",
                        0F)
                    // If the extra is missing, the default here is 0, which showNextStep does not
                    // treat as a chosen property.
                    consumerId = data.getIntExtra("extra_consumer_id", 0)

                    // Submitted: log to analytics when opened from the loyalty page
                    val origin = intent.getStringExtra("origin")
                    // Logged only when the launching intent's origin equals the loyalty title
                    // string. Utility and meter type become empty strings when no property is
                    // selected.
                    if (getString(R.string.loyalty_title) == origin) {
                        val activeProperty = session.getSelectedProperty()
                        val utilityType = if (activeProperty != null) activeProperty.utilityType else ""
                        val activeProperty1 = session.getSelectedProperty()
                        val meterType = if (activeProperty1 != null) activeProperty1.meterType else ""
                        resultAnalytics.eventWithName("Meter reading sent",
                            AnalyticsParameter(AnalyticsParameterKey.UTILITY_TYPE, utilityType),
                            AnalyticsParameter(AnalyticsParameterKey.METER_TYPE, meterType))
                    }
                    meterReadEntered = true
                    // Result code 1 is handed back to whoever started this activity.
                    setResult(1)
                } else {
                    /**
                     * If user has multiple properties redirect them to switch properties screen
                     */
                    if (session.getSelectedAccount() != null && session.getSelectedAccount()
                                                                       .getActiveProperties()
                                                                       .size > 1
                    ) {
                        val switchProperties = Intent(this@MeterReadingDoneActivity,
                            PropertySelectorActivity::class.java)
                        propertySelectorLauncher.launch(switchProperties, null)
                    } else {
                        // A null selected account or a single active property closes this
                        // activity.
                        finish()
                    }
                }
            }
        })
    val smartMeterEducationLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        object : ActivityResultCallback<ActivityResult> {
            override fun onActivityResult(result: ActivityResult) {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        // The extra is an index into SmartMeterEducationResult.values(). The
                        // default 2 picks the third declared constant, and an index outside the
                        // enum throws.
                        val smartMeterEducationResult = SmartMeterEducationActivity.SmartMeterEducationResult.values()[data.getIntExtra(
                            "extra_result_smart_meter",
                            2)]
                        // MANUAL_READ continues into manual entry for the same consumerId. EXIT
                        // with several active properties goes to the selector. DAILY_USAGE reuses
                        // the tertiary action. Anything else, including EXIT with one property,
                        // finishes.
                        if (smartMeterEducationResult === SmartMeterEducationActivity.SmartMeterEducationResult.MANUAL_READ) {
                            val intent = Intent(this@MeterReadingDoneActivity, EnterMeterReadingActivity::class.java)
                                .putExtra("extra_consumer_id", consumerId)
                                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            enterReadingLauncher.launch(intent, null)
                        } else if (smartMeterEducationResult === SmartMeterEducationActivity.SmartMeterEducationResult.EXIT
                            && session.getSelectedAccount() != null && session.getSelectedAccount()
                                                                              .getActiveProperties()
                                                                              .size > 1
                        ) {
                            val switchProperties = Intent(this@MeterReadingDoneActivity,
                                PropertySelectorActivity::class.java)
                            propertySelectorLauncher.launch(switchProperties, null)
                        } else if (smartMeterEducationResult === SmartMeterEducationActivity.SmartMeterEducationResult.DAILY_USAGE) {
                            onTertiaryActionClicked()
                        } else {
                            finish()
                        }
                    }
                } else {
                    // Any non-OK result from the education screen closes this activity.
                    finish()
                }
            }
        })
    /* #endregion */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate layout
        setContentView(R.layout.activity_meter_reading_done)

        // Set toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        // Restore consumer id
        val currentId = consumerId
        // Restored only while the id is still -1. A fresh start reads the intent extra, keeping -1
        // if it is absent; a recreation reads the saved state.
        if (currentId == -1) {
            if (savedInstanceState == null) {
                //first entry into state
                consumerId = intent.getIntExtra("extra_consumer_id", consumerId)
            } else {
                //retrieve from bundle
                consumerId = savedInstanceState.getInt("state_consumer_id",
                    currentId)
            }
        }

        if (savedInstanceState != null) {
            // The flags come back only from saved state, so a fresh start always begins the flow
            // from the property choice.
            meterReadStarted = savedInstanceState.getBoolean("state_meter_read_started")
            meterReadEntered = savedInstanceState.getBoolean("state_meter_read_entered")
        }

        // Injection comes before demoConfig is read below; the injected fields are not usable
        // earlier.
        alvorioApp.component.inject(this)

        // Show up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // In demo mode the tour banner is shown, and bottom insets are applied to it.
        if (demoConfig.isDemo()) {
            findViewById<View>(R.id.tour_banner_container).setVisibility(View.VISIBLE)
            val tourBannerView = findViewById<View>(R.id.tour_banner_container)
            ViewCompat.setOnApplyWindowInsetsListener(tourBannerView, BottomInsetListener(true))
        }
    }

    /**
     * The up button simply finishes, without setting a result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        val presenter = presenter
        // Stops the work that onResume starts, so every resume begins a fresh execute.
        presenter.executor.cancel()
        if (!presenter.subscription.isUnsubscribed) {
            presenter.subscription.unsubscribe()
        }
    }

    override fun onResume() {
        super.onResume()
        // This activity is passed in as the AccountReviewsListener.
        presenter.execute(this)
        // Ensure loading dialog is showing
        LoadingDialog.showIfAbsent(this, false, null, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("state_consumer_id", consumerId)
        outState.putBoolean("state_meter_read_started", meterReadStarted)
        outState.putBoolean("state_meter_read_entered", meterReadEntered)
    }

    fun showNextStep() {
        if (!meterReadStarted) {
            // Start reading flow with or without property selection

            // Set consumerId
            if (session.getSelectedAccount()
                         .getActiveProperties().size <= 1 && session.getCustomer().getAccountsWithActiveProperties()
                                                                      .size <= 1
            ) {
                // The selected property is used directly only when the selected account has at
                // most one active property and at most one account has active properties. For
                // example, two accounts with one property each still take the else branch.
                consumerId = session.getSelectedProperty().consumerId
                openReadingFlow(consumerId)
            } else {
                // An id above 0, from the intent or from saved state, skips the picker.
                if (consumerId > 0) {
                    openReadingFlow(
                        consumerId)
                } else {
                    // Open property picker
                    val intent = Intent(this, PropertySelectorActivity::class.java)
                    propertySelectorLauncher.launch(intent, null)
                }
            }
            // Set even when the picker was launched, so the next call shows results rather than
            // reopening the flow.
            meterReadStarted = true
        } else {

            // Show appropriate fragment
            if (meterReadEntered) {
                // Start a fragment transaction
                val transaction = supportFragmentManager.beginTransaction()
                // If the flow started but nothing was entered, no fragment is shown and only the
                // dialog is dismissed. These arguments carry the figures from the entry result.
                val bundle = Bundle()
                bundle.putInt("arg_consumer_id", consumerId)
                bundle.putBoolean("arg_is_pending", isPending)
                bundle.putFloat("arg_old_total_cost", oldTotalCost)
                bundle.putFloat("arg_old_daily_units", oldDailyUnits)
                bundle.putString("arg_impact_message", impactMessage)
                val fragment: Fragment = MeterReadingDoneFragment()
                fragment.arguments = bundle
                transaction.replace(R.id.content_container, fragment, null)
                // commitAllowingStateLoss lets the replace go ahead even after the state has been
                // saved, but the change can then be lost if the activity is restored.
                transaction.commitAllowingStateLoss()
            }
        }
        // The dialog is dismissed on both branches.
        LoadingDialog.dismissIfShowing(this)
    }

    override fun onPrimaryActionClicked() {
        // The event label reads Home when the selected account's experience equals the literal
        // checked here, and Balance otherwise; either way the usage section opens.
        navigationAnalytics.trackEvent(("Button to " + if (session.getSelectedAccount()
                                                                   .experience.equals("smoothpay")
        ) "Home" else "Balance") + " from " + "Meter read result page")

        val intent = HomeActivity.createIntentForSection(this, R.id.usage)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun onSecondaryActionClicked() {
        navigationAnalytics.trackEvent("Button to Insights from Meter read result page")

        val intent = HomeActivity.createIntentForSection(this, R.id.insights)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Also reached from the education screen's DAILY_USAGE result.
     */
    override fun onTertiaryActionClicked() {
        navigationAnalytics.trackEvent("Button to Daily Usage from Meter read result page")

        val intent = HomeActivity.createIntentForSection(this, R.id.daily_usage)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    fun openReadingFlow(consumerId: Int) {
        val property: Property? = session.getPropertyForConsumer(consumerId)
        if (property != null && property.firstMeterRegister != null) {
            // A recent reading on an automatically read meter shows the smart meter
            // education first, otherwise the manual reading flow is opened.
            val meterReading: MeterReading? = property.firstMeterRegister.lastReading
            // -1 marks a missing last reading. timeSinceReading seconds are truncated to whole
            // days, so 100000 seconds gives 1.
            var daysSinceLastReading: Long = -1
            if (meterReading != null) {
                daysSinceLastReading = Duration.ofSeconds(
                    meterReading.timeSinceReading).toDays()
            }
            // Education is shown only when all of these hold: the reading age is known and no
            // older than smart_meter_threshold days, the property has automatic reading, and the
            // session is not loaded.
            if (daysSinceLastReading != -1L && daysSinceLastReading <= resources.getInteger(
                    R.integer.smart_meter_threshold) && property.hasAutomaticReading() && !session.loaded
            ) {
                val intent = Intent(this, SmartMeterEducationActivity::class.java)
                    .putExtra("extra_consumer_id", consumerId)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                smartMeterEducationLauncher.launch(intent, null)
            } else {
                val intent = Intent(this, EnterMeterReadingActivity::class.java)
                    .putExtra("extra_consumer_id", consumerId)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                enterReadingLauncher.launch(intent, null)
            }
            return
        }
        // Taken when the session has no property for this consumer or the property has no first
        // register.
        openHomeWithIntro()
    }
}
