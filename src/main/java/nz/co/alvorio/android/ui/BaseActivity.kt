package nz.co.alvorio.android.ui

import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned

import androidx.activity.result.ActivityResult

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import errorhandling.ErrorPresenterHolder
import errorhandling.ActivityErrorPresenter
import errorhandling.ErrorCallback
import errorhandling.ErrorHandlers
import errorhandling.ServiceErrorDispatcher
import errorhandling.ServiceErrorNotifier
import errorhandling.ThrowableErrorHandler

import app.logging.CrashReporter

import spans.FontSpan

import analytics.AnalyticsTracker

import java.util.Locale

import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.DataProvider
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.TimeoutDetector
import nz.co.alvorio.android.core.TimeoutType
import nz.co.alvorio.android.core.UserSession
import scope.ActivityModule
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.login.EnterPinActivity
import nz.co.alvorio.android.ui.text.FontManager
import nz.co.alvorio.android.ui.walkthrough.WalkthroughActivity
import nz.co.alvorio.android.ui.welcome.WelcomeActivity

public abstract class BaseActivity : AppCompatActivity(), DataProvider.DataProviderListener,
  TimeoutDetector.TimeoutListener {
  public lateinit var appState: UserSession

  public lateinit var dataProvider: DataProvider

  public lateinit var analytics: AnalyticsTracker

  public lateinit var fontManager: FontManager

  public lateinit var errorReporter: CrashReporter

  public lateinit var timeoutDetector: TimeoutDetector

  @JvmField
  public val handler: Handler = Handler(Looper.getMainLooper())

  /**
   * Starts at UNSET so the first load with a nonzero consumer id fires the analytics event.
   */
  private var lastAccountVersion: Int = UNSET

  private var errorPresenter: ThrowableErrorHandler? = null

  /**
   * Results from this launcher are always passed on as request code 0, so a non-OK result closes
   * the activity.
   */
  public val resultLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
      handleActivityResult(0, result.resultCode, result.data)
    }

  public val alvorioApp: AlvorioApplication
    get() = applicationContext as AlvorioApplication

  /**
   * Closes the activity when a result for request code 0 is not OK.
   */
  public open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == 0 && resultCode != RESULT_OK) {
      finish()
    }
  }

  /**
   * Whether this screen is subject to the inactivity timeout.
   */
  public open val timeoutType: TimeoutType
    get() = TimeoutType.CAN_TIMEOUT

  public fun getErrorPresenter(): ErrorCallback {
    // Built lazily on first use because errorReporter is only injected in onCreate.
    if (errorPresenter == null) {
      val presenter = ActivityErrorPresenter(this, alvorioApp)
      val dispatcher = ErrorHandlers(ErrorPresenterHolder(presenter), errorReporter)
      val notifier = ServiceErrorNotifier(presenter, errorReporter)
      val serviceErrorDispatcher = ServiceErrorDispatcher(notifier, dispatcher)
      errorPresenter = ThrowableErrorHandler(serviceErrorDispatcher, errorReporter)
    }

    return errorPresenter!!
  }

  /**
   * Returns the extras on the intent used to launch the activity. This
   * function is always guaranteed to return a non-null value.
   */
  public val intentExtras: Bundle
    get() = intent.extras ?: Bundle()

  /**
   * The DataTypes required by this activity.
   */
  public open fun getDataTypes(): Array<DataProvider.DataType>? = null

  /**
   * Opens home with intro.
   */
  public fun openHomeWithIntro() {
    val intent = HomeActivity.createIntent(this).putExtra("extra_launch_intro", true)
    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    finish()
  }

  /**
   * Reports an error to the error reporting service and
   * presents the error to the user using the activity's error
   * presenter.
   */
  public fun reportError(error: AbstractServiceError) {
    errorReporter.report(error)
    getErrorPresenter().onError(error)
  }

  public open fun onNewIntentHook(intent: Intent) {
  }

  public open fun loadData() {
    val dataTypes = getDataTypes()

    if (dataTypes != null) {
      // Clears cached data first so the fetch below reloads it, even when it is already available.
      dataProvider.clearData(*dataTypes)
      fetchAndCacheData(dataTypes)
    }
  }

  public fun fetchAndCacheData(dataTypes: Array<DataProvider.DataType>) {
    val provider = dataProvider

    // Notify listeners that loading has started, then request each data type
    for (listener: DataProvider.DataProviderListener in provider.listeners) {
      listener.onDataLoading()
    }

    // Records for each type whether it was already available before its load is requested.
    val loadedFlags = provider.loadedFlags
    loadedFlags.clear()

    for (dataType: DataProvider.DataType in dataTypes) {
      loadedFlags.put(dataType, provider.isDataAvailable(dataType))
      provider.loadData(dataType)
    }
  }

  override fun onDataLoading() {
  }

  override fun onLoadedChanged(loaded: Boolean) {
    onAccountChangedHook()

    val accountConsumerId = appState.propertyConsumerId

    // Tracks the event only when the consumer id changes, not on every reload of the same account.
    if (lastAccountVersion != accountConsumerId) {
      lastAccountVersion = accountConsumerId

      val experience = appState.selectedAccount.experience.lowercase(Locale.getDefault())
      // Capitalises the first letter, e.g. "shopper" becomes "Shopper". An empty experience string
      // would throw here.
      val experienceName =
        experience.substring(0, 1).uppercase(Locale.getDefault()) + experience.substring(1)
      val message = "$experienceName account loaded"
      analytics.trackEvent(message, message)
    }

    // The walkthrough and welcome screens are never both started in the same pass.
    if (maybeShowWalkthrough(appState)) {
      return
    }
    maybeShowWelcome(appState)
  }

  /**
   * Starts the walkthrough when it is due and returns whether it was started.
   */
  private fun maybeShowWalkthrough(app: UserSession): Boolean {
    val account = app.selectedAccount

    // Locked on the session so two activities cannot both see the walkthrough as unseen and start
    // it twice.
    val showWalkthrough = synchronized(app) {
      if (!app.hasSeenWalkthroughP4 && !app.loaded) {
        when (account.experience) {
          "shopper" -> {
            // Marks it seen before starting so later loads skip it.
            app.setHasSeenWalkthroughP4(true)
            true
          }
          else -> false
        }
      } else {
        false
      }
    }

    if (showWalkthrough) {
      startActivity(Intent(this, WalkthroughActivity::class.java))
    }
    return showWalkthrough
  }

  private fun maybeShowWelcome(app: UserSession) {
    val account = app.selectedAccount
    val supportsWelcome = app.context.resources.getBoolean(2131034161)

    // Shopper accounts never get the welcome screen here; they get the walkthrough instead.
    if (!app.hasSeenVanillaWelcome && supportsWelcome && !app.loaded) {
      when (account.experience) {
        "shopper" -> return
        else -> {
          app.hasSeenVanillaWelcome = true
          // Persisted at once so the welcome is not shown again after a restart.
          app.preferences.edit().putBoolean("setHasSeenVanillaWelcome", true).apply()
          startActivity(Intent(this, WelcomeActivity::class.java))
        }
      }
    }
  }

  @Deprecated("Deprecated in Java")
  public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Requests started without the launcher also reach handleActivityResult.
    handleActivityResult(requestCode, resultCode, data)
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Injection must run before any use of the lateinit fields below.
    alvorioApp.component.plus(ActivityModule()).inject(this)

    // On restore after process death, a timeout-bound screen with an unregistered, unloaded
    // session sends the user to PIN entry.
    if (savedInstanceState != null) {
      if (!isFinishing) {
        if (timeoutType == TimeoutType.CAN_TIMEOUT) {
          if (!appState.isRegistered && !appState.loaded) {
            val intent = Intent(this, EnterPinActivity::class.java)
            startActivity(intent)
          }
        }
      }
    }

    supportActionBar?.apply {
      elevation = 0f
      setHomeButtonEnabled(true)
    }

    if (!isFinishing) {
      window.setFormat(PixelFormat.RGBA_8888)
      // Sends the current title back through setTitle so it gets the font span.
      title = title
    }
  }

  public override fun onPause() {
    super.onPause()

    // Ensure that target object is no longer listening
    dataProvider.listeners.remove(this)
  }

  public override fun onResume() {
    super.onResume()

    // Populate the listener list of the activity on each resume
    dataProvider.listeners.add(this)

    if (!isFinishing) {
      // Request the load of data if necessary
      getDataTypes()?.let { dataTypes ->
        var available = true
        for (dataType: DataProvider.DataType in dataTypes) {
          available = available and dataProvider.isDataAvailable(dataType)
        }

        if (!available) {
          fetchAndCacheData(dataTypes)
        } else {
          onLoadedChanged(false)
        }
      }
    }
  }

  public override fun onStart() {
    super.onStart()

    // Register the current activity with the timeout detector
    if (timeoutType == TimeoutType.CAN_TIMEOUT) {
      timeoutDetector.listener = this
    }
  }

  public override fun onStop() {
    super.onStop()
    // Cleared only when this activity is still the registered listener, so a stopped activity
    // never receives timeout callbacks.
    if (timeoutDetector.listener === this) {
      timeoutDetector.listener = null
    }
  }

  public open fun onAccountChangedHook() {
  }

  public open fun openHome() {
    val intent = HomeActivity.createIntentForSection(this, R.id.usage)
    // Clears the whole task so home becomes the only screen.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
  }

  final override fun setTitle(title: CharSequence?) {
    // A null title becomes an empty span-wrapped string.
    val value: CharSequence = title ?: ""
    val res = SpannableString(value)
    val s = FontSpan(baseContext, fontManager)
    res.setSpan(s, 0, res.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    super.setTitle(res)
  }

  public override fun onError(error: AbstractServiceError) {
    reportError(error)
  }

  public open fun onRequestError(error: AbstractServiceError) {
    reportError(error)
  }

  public open fun onForgotPasswordError(error: AbstractServiceError) {
    reportError(error)
  }

  public fun showError(error: AbstractServiceError) {
    reportError(error)
  }

  public fun showServiceError(error: AbstractServiceError) {
    reportError(error)
  }

  /**
   * Called after an inactivity timeout when no PIN is asked for; the cleared data is loaded again
   * from home.
   */
  override fun onTimeout() {
    openHome()
  }

  /**
   * Called after an inactivity timeout when the screen handles it itself.
   */
  public open fun onSessionTimeout() {
    onTimeout()
  }

  /**
   * Lets a screen add extras to the PIN screen's intent before a timeout sends the user there.
   */
  public open fun prepareIntent(intent: Intent) {
  }

  /**
   * Called by a screen that finds no customer in the session (e.g. after the process was
   * restored); home is opened on a fresh task, which loads the customer again.
   */
  public open fun onCustomerMissing() {
    openHome()
  }

  companion object {
    public const val UNSET: Int = 0
  }
}
