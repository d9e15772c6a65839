/*
 * Hosts the home screen, routing the user once the required data has loaded. In onLoadedChanged,
 * the property state sends the user to another screen or into a bottom-tab section, shown by
 * replacing a fragment. The tab listener, showSection and showLoadingDialog share the visitedTabs
 * set and the one-shot showLoadingMessage flag. Deeplinks, notification launches and tab requests
 * arrive through the launch intent or onNewIntent. Tab requests are parked as an
 * "extra_section_id" extra, which onLoadedChanged reads and removes. Account, menu and deeplink
 * work goes to the injected presenter and drawer helper, whose lifecycle calls follow this
 * activity's, and remote config drives the migration banner and a redirect check on each resume.
 */
package nz.co.alvorio.android.ui.home

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import di.ScreenComponent
import ui.navigation.DrawerDelegate
import events.BackPressedEvent
import fragments.TransactionFactory
import res.DrawableLoader
import chart.ChartSelector
import components.ComponentHost
import homescreen.HomeSection
import homescreen.MigrationBanner
import homescreen.NavigationState
import homescreen.OnDrawerReadyRunnable
import period.PeriodModel
import homescreen.SectionRouter
import homescreen.TooltipController
import homescreen.TutorialCallback
import insights.InsightGraphLegendContainer
import java.util.ArrayList
import screen.DeeplinkHost
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.DataProvider
import nz.co.alvorio.android.core.RemoteConfigHelper
import nz.co.alvorio.android.core.TimeoutDetector
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.BasicNotification
import nz.co.alvorio.android.model.NotificationSettings
import nz.co.alvorio.android.module.HomeActivityModule
import nz.co.alvorio.android.presenter.HomeDeeplinkPresenter
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.services.exception.AlvorioErrorCode
import nz.co.alvorio.android.ui.BaseActivityWithMenu
import nz.co.alvorio.android.ui.BaseDialogFragment
import nz.co.alvorio.android.ui.DemoDialogFragment
import nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment
import nz.co.alvorio.android.ui.dailyusage.DailyUsageLoadingListener
import nz.co.alvorio.android.ui.dailyusage.ViewGroupProvider
import nz.co.alvorio.android.ui.dashboard.BalanceFragment
import nz.co.alvorio.android.ui.dashboard.InsightsFragment
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardActivity
import nz.co.alvorio.android.ui.dashboard.Refreshable
import nz.co.alvorio.android.ui.dashboard.summary.SummaryFragment
import nz.co.alvorio.android.ui.error.ErrorCustomActivity
import nz.co.alvorio.android.ui.loading.LoadNotificationActivity
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.register.IntroActivity
import nz.co.alvorio.android.ui.jalnetia.JalneTiaFragment
import nz.co.alvorio.android.ui.solar.SolarFragment
import nz.co.alvorio.android.ui.switchingyouover.SwitchingYouOverActivity
import nz.co.alvorio.android.ui.text.FontManager
import nz.co.alvorio.android.util.AndroidUtils
import nz.co.alvorio.android.util.BottomInsetListener
import app.logging.CrashReporter
import screen.ScreenHelper
import app.settings.HomeRedirectCancelHandler
import app.settings.HomeRedirectCompleteHandler

/**
 * Implements several host roles: deeplink and component host, the insight legend container whose
 * showDailyUsage switches tabs, the view-group provider that hands out the frame, and Refreshable,
 * whose refresh opens the cart.
 */
@SuppressLint("LogNotTimber")
open class HomeActivity : BaseActivityWithMenu(), DeeplinkHost, ComponentHost,
    InsightGraphLegendContainer, ViewGroupProvider, Refreshable, ChartSelector {

    /**
     * Owns the session, preferences, event bus and deeplink handling. Several methods here reach
     * back to this activity through its host, cast to HomeActivity.
     */
    lateinit var homePresenter: HomeDeeplinkPresenter
    lateinit var session: UserSession
    lateinit var drawerHelper: DrawerDelegate
    /**
     * Read in onPostResume to pop the back stack after a timeout, and in onAccountChangedHook,
     * where a timeout while in the background stops the account reload.
     */
    lateinit var timeoutDetector3: TimeoutDetector
    lateinit var eventLogger: AnalyticsTracker
    /**
     * Logs tab navigation, refresh taps and each shown section's screen name.
     */
    lateinit var analyticsTracker: AnalyticsTracker
    /**
     * Used only in onDrawerOpened to log where the cart was opened from.
     */
    lateinit var cartAnalytics: AnalyticsTracker
    /**
     * Holds the account experience and the section names used in analytics. Its activity's
     * selectedTabId, not this class's selectedTabId field, is what onLoadedChanged, the tutorial
     * menu, result handling and state saving read.
     */
    lateinit var navigationState: NavigationState
    lateinit var fragmentLoader: DailyUsageLoadingListener
    /**
     * A negative selected index means no billing period is chosen yet. onLoadedChanged then picks
     * one, and it clears the choice on reload or in demo sessions.
     */
    lateinit var periodSelector: PeriodModel
    lateinit var layoutConfig: ScreenHelper
    lateinit var tutorialCallback: TutorialCallback
    lateinit var sectionRouter: SectionRouter
    lateinit var crashReporter: CrashReporter
    lateinit var fontManager2: FontManager
    lateinit var remoteConfig: RemoteConfigHelper
    lateinit var bottomNavigation: BottomNavigationView
    /**
     * Nullable because the layout may have no banner view; updateMigrationBanner returns at once
     * when it is null.
     */
    var migrationBanner: View? = null
    lateinit var migrationBannerTitle: TextView
    lateinit var migrationBannerMessage: TextView
    lateinit var migrationBannerButton: Button
    /**
     * Section ids tapped since the last load. A first tap on a tab sets showLoadingMessage, and
     * onLoadedChanged clears the set so every tab counts as unvisited again after each load.
     */
    lateinit var visitedTabs: SparseBooleanArray
    /**
     * One-shot flag that showLoadingDialog reads and clears to choose the introduction text over
     * the plain dialog. It is set by a first visit to a tab and, in onCreate, by the exploration
     * counter.
     */
    var showLoadingMessage: Boolean = false
    lateinit var activityComponent: ScreenComponent
    /**
     * Set by refresh just before it opens the cart, so onDrawerOpened logs the cart as opened from
     * Shop once and then resets the flag.
     */
    var cartOpenedFromShop = false
    lateinit var tooltipController: TooltipController
    /**
     * The last tab tapped in the bottom bar, starting on usage. The selection listener compares
     * each tap against it to drop repeat selections.
     */
    @JvmField
    var selectedTabId = R.id.usage
    /**
     * Each section has one instance that is reused across tab switches. showSection swaps in a
     * fresh instance only when reload is true.
     */
    var balanceFragment = BalanceFragment()
    var summaryFragment = SummaryFragment()
    var insightsFragment = InsightsFragment()
    var dailyUsageFragment = DailyUsageFragment()
    @JvmField
    var jalneTiaFragment = JalneTiaFragment()
    var solarFragment = SolarFragment()
    val migrationBannerClickListener = MigrationBannerClickListener()

    /**
     * Results come back as request code 100, which handleActivityResult turns into a consumer
     * change that keeps the current tab.
     */
    val consumerSelectionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(100, result.resultCode, result.data)
        }

    /**
     * This launcher and drawerResultLauncher both report request code 1, so a successful result
     * from either one reopens the cart.
     */
    @JvmField
    val cartResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(1, result.resultCode, result.data)
        }

    val drawerResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(1, result.resultCode, result.data)
        }

    /**
     * Reads the link from remote config at click time, not when the banner is built, so the
     * current configured value is opened.
     */
    inner class MigrationBannerClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val url = remoteConfig.getString("migration_banner_link")
            AndroidUtils.openUrl(this@HomeActivity, url)
        }
    }

    override fun getContainer(): ViewGroup = findViewById(R.id.frame)

    /**
     * Phones are locked to portrait while the dialog shows, and tablets keep their orientation;
     * showFragment sets the orientation again for each section afterwards.
     */
    override fun showLoadingDialog() {
        if (!layoutConfig.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (showLoadingMessage) {
            // Cleared before showing, so the introduction text appears only for the single load
            // that raised the flag.
            showLoadingMessage = false
            LoadingDialog.show(this, false, getString(R.string.msg_loading_introduction, getString(R.string.app_name)), 0)
        } else {
            LoadingDialog.show(this, false, null, 0)
        }
    }

    /**
     * Chooses the destination once data has loaded. An inbound property leaves for the switching
     * screen. An account with reviews gets the home tabs. Otherwise an outbound property goes to
     * the error screen and any other property to the no-info dashboard. Inbound is checked first,
     * so it wins even when reviews exist.
     */
    public override fun onLoadedChanged(reload: Boolean) {
        // Clearing the period choice makes the selection block below pick a default period again.
        if (reload || session.isDemo) {
            periodSelector.clear()
        }
        visitedTabs.clear()
        val property = session.property
        if (property.isInbound()) {
            // More than one account with open properties (e.g. 2) sends multiAccount as true; one
            // or none sends false.
            val accountCount = session.customer.getAccountsWithOpenProperties().size
            val multiAccount = accountCount > 1
            val intent = Intent(
                this,
                SwitchingYouOverActivity::class.java
            ).putExtra("EXTRA_MULTI_ACCOUNT", multiAccount)
            startActivity(intent)
            // Finishing and returning here keeps every later step, including the base-class load
            // notification, from running for inbound properties.
            finish()
            return
        }
        val account = session.account
        val experience = account.experience
        navigationState.experience = experience
        // The smoothpay experience relabels the usage tab as Summary with a home icon. showSection
        // likewise shows SummaryFragment for that tab under this experience.
        if (experience == "smoothpay") {
            val menuItem = bottomNavigation.menu.findItem(R.id.usage)
            menuItem.setTitle(R.string.str_title_summary)
            menuItem.setIcon(R.drawable.ic_home)
        }
        val menu: Menu = bottomNavigation.menu
        // The font is applied again to all five tab items on every load, including after the
        // relabel above.
        fontManager2.applyToMenuItem(menu.findItem(R.id.usage))
        fontManager2.applyToMenuItem(menu.findItem(R.id.insights))
        fontManager2.applyToMenuItem(menu.findItem(R.id.smart_tariff))
        fontManager2.applyToMenuItem(menu.findItem(R.id.daily_usage))
        fontManager2.applyToMenuItem(menu.findItem(R.id.solar))
        val accountReviews = account.accountReviews
        // Null or empty reviews skip the home tabs entirely and fall through to the outbound or
        // no-info routing at the end.
        if (accountReviews != null && !accountReviews.isEmpty()) {
            val periods = session.periods
            val selectedPeriodIndex = periodSelector.getSelectedIndex()
            // A default is picked only when nothing is selected, so a user's chosen period
            // survives a load unless it was cleared above.
            if (selectedPeriodIndex < 0) {
                when (session.account.experience) {
                    "shopper" -> {
                        // Shoppers start on the index that indexOfFirstPartiallyPaidPeriodP4
                        // returns; every other experience starts on the index periods.indexOf(0)
                        // reports.
                        val indexOfFirstPartiallyPaidPeriodP4 =
                            periods.indexOfFirstPartiallyPaidPeriodP4()
                        val firstPartiallyPaidPeriod =
                            periods[indexOfFirstPartiallyPaidPeriodP4]
                        periodSelector.select(firstPartiallyPaidPeriod, indexOfFirstPartiallyPaidPeriodP4)
                    }
                    else -> {
                        val currentPeriodIndex = periods.indexOf(0)
                        val currentBillingPeriod = periods[currentPeriodIndex]
                        periodSelector.select(currentBillingPeriod, currentPeriodIndex)
                    }
                }
            }
            // A tab requested by a launch, onNewIntent, openHome or restartOnDailyUsage is applied
            // once and then removed, so a later load does not re-apply it.
            if (intent.hasExtra("extra_section_id")) {
                // Falls back to usage only if the extra has no int value. selectBottomTab throws
                // for any id outside the five tabs.
                selectBottomTab(intent.getIntExtra("extra_section_id", R.id.usage))
                intent.removeExtra("extra_section_id")
            }
            // Shows the tab held in navigationState. With reload true, the section's fragment is
            // recreated before it is shown.
            showSection(navigationState.activity.selectedTabId, reload)
            homePresenter.updateMenu()
            // One-time refer-a-mate opt-in. For sessions that are neither demo nor read-only, with
            // the feature flag on and the preference still unset, the first load records the
            // dialog as shown and subscribes accounts to the switch_your_mates notification.
            val presenterSession = homePresenter.session
            if (!presenterSession.isDemo && !presenterSession.isReadOnly) {
                val presenterContext = homePresenter.context
                if (presenterContext.resources.getBoolean(R.bool.switching_refer_a_mate_notifications_enabled)) {
                    val prefsKey = presenterContext.getString(R.string.prefs_key_switch_mates_points_dialog_was_shown)
                    val prefs = homePresenter.preferences
                    if (!prefs.getBoolean(prefsKey, false)) {
                        // The preference is written before the settings calls, so later loads do
                        // not repeat the subscription whatever the calls return.
                        prefs.edit().putBoolean(
                            presenterContext.getString(R.string.prefs_key_switch_mates_points_dialog_was_shown),
                            true
                        ).apply()
                        if (presenterSession.customer != null || presenterSession.accountNumber != null) {
                            val notifications = ArrayList<BasicNotification>()
                            notifications.add(BasicNotification("switch_your_mates", null, false, null))
                            val settings = NotificationSettings(notifications, ArrayList())
                            val interactor = homePresenter.notificationSettings
                            // A customer with an account list gets the update for every account;
                            // otherwise the single session account number is used. The presenter
                            // is the callback in both cases.
                            if (presenterSession.customer != null && presenterSession.customer.getAccounts() != null) {
                                for (customerAccount in presenterSession.customer.getAccounts()) {
                                    customerAccount.getAccountNumber()
                                    interactor.updateNotificationSettings(customerAccount.getAccountNumber(), settings, homePresenter)
                                }
                            } else {
                                interactor.updateNotificationSettings(presenterSession.accountNumber, settings, homePresenter)
                            }
                        }
                    }
                }
            }
            // The base class and drawer helper are told of the load only on this home-tab path;
            // the redirect paths finish without reaching it.
            super.onLoadedChanged(reload)
            drawerHelper.onLoadedChanged(reload)
            // Posted to the handler rather than run inline, so it runs on a later pass of the main
            // looper, after this method returns.
            val r = OnDrawerReadyRunnable(this)
            handler.post(r)
            return
        }
        // Reached only for accounts without reviews; any property that is not outbound goes to the
        // no-info dashboard.
        if (property.isOutbound()) {
            val title = getString(R.string.error_msg_vacate_title, getString(R.string.app_name))
            val description = getString(R.string.error_msg_vacate_description)
            val intent = Intent(
                this,
                ErrorCustomActivity::class.java
            )
            // The error screen allows logout, and its title embeds the app name.
            intent.putExtra("extra_screen_name", "No properties")
            intent.putExtra("extra_title", title)
            intent.putExtra("extra_description", description)
            intent.putExtra("extra_can_logout", true)
            intent.addFlags(67174400)
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(
                this,
                NoInfoDashboardActivity::class.java
            )
            intent.addFlags(67174400)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Acts only on RESULT_OK. Request code 1, from the cart or drawer launcher, reopens the cart,
     * and 100 changes the consumer.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.handleActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                drawerHelper.openCart()
            } else if (requestCode == 100) {
                // The result intent must be present, because the !! throws on null. A result
                // without EXTRA_CONSUMER_ID gives -1.
                val consumerId = data!!.getIntExtra(
                    "EXTRA_CONSUMER_ID", -1
                )
                // Keeps the user on the current tab across the consumer change. For example, solar
                // passes solar, while any id not listed maps to usage.
                val sectionId = when (navigationState.activity.selectedTabId) {
                    R.id.daily_usage -> R.id.daily_usage
                    R.id.insights -> R.id.insights
                    R.id.smart_tariff -> R.id.smart_tariff
                    R.id.solar -> R.id.solar
                    else -> R.id.usage
                }
                homePresenter.changeConsumer(consumerId, sectionId, true)
            }
        }
    }

    /**
     * Returns the shared companion array, so every instance asks for the same four data types.
     */
    override fun getDataTypes(): Array<DataProvider.DataType> = REQUIRED_DATA_TYPES

    /**
     * After starting the load, suppresses the loading dialog's message. The isInitialized check
     * skips this if loadData runs before injection has set homePresenter.
     */
    override fun loadData() {
        super.loadData()
        if (this::homePresenter.isInitialized) {
            (homePresenter.host as HomeActivity).apply {
                LoadingDialog.hideMessage = true
            }
        }
    }

    /**
     * The event is posted before default back handling, which may finish the activity. The
     * presenter receives it only while registered between onStart and onStop.
     */
    override fun onBackPressed() {
        homePresenter.eventBus.post(BackPressedEvent())
        super.onBackPressed()
    }

    /**
     * Builds the screen component and injects before super.onCreate, so injected fields exist for
     * any base-class work during creation.
     */
    public override fun onCreate(savedState: Bundle?) {
        activityComponent =
            alvorioApp.appComponent.plus(HomeActivityModule(this, this))
        activityComponent.inject(this)
        super.onCreate(savedState)
        setContentView(R.layout.activity_home_app_smoothpay)
        drawerHelper.onCreate(savedState)
        val rootView = findViewById<View>(R.id.coordinator)
        ViewCompat.setOnApplyWindowInsetsListener(
            rootView,
            BottomInsetListener(true)
        )
        bottomNavigation = findViewById(R.id.bottom_navigation)
        // The empty reselect listener makes tapping the already selected tab do nothing.
        bottomNavigation.setOnNavigationItemReselectedListener(BottomNavigationView.OnNavigationItemReselectedListener { })
        // A tap updates selectedTabId, logs the section name, flags a first visit for the
        // introduction message and, outside multi-pane layouts, shows the section. Returning true
        // lets the bar mark the item as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(BottomNavigationView.OnNavigationItemSelectedListener { item ->
            val sectionId = item.itemId
            // A repeat selection returns true with no analytics event and no fragment replace.
            if (selectedTabId == sectionId) {
                return@OnNavigationItemSelectedListener true
            }
            selectedTabId = sectionId
            analyticsTracker.logEventWithDetail("Navigation bottom button tapped", navigationState.sectionName(sectionId))
            if (!visitedTabs[sectionId, false]) {
                visitedTabs.put(sectionId, true)
                showLoadingMessage = true
            }
            // Multi-pane layouts do not swap the fragment on a tap.
            if (!layoutConfig.isMultiPane()) {
                showSection(sectionId, false)
            }
            true
        })
        migrationBanner = findViewById<View>(R.id.migration_banner)
        migrationBannerTitle = findViewById(R.id.migration_banner_title)
        migrationBannerMessage = findViewById(R.id.migration_banner_message)
        migrationBannerButton = findViewById(R.id.migration_banner_button)
        // Demo sessions skip the exploration counter entirely.
        if (!homePresenter.session.isDemo) {
            val explorationPreferenceKey = homePresenter.context.getString(R.string.prefs_key_home_tab_explorations)
            // For example, a stored 20 gives 0, which may set the introduction message, while a
            // stored 13 gives 3, which hides the dialog message. The counter is only read here,
            // never incremented.
            val counter = homePresenter.preferences.getInt(explorationPreferenceKey, 0) % 10
            // The loading message is only shown when the stored counter is a multiple of ten
            if (counter == 0) {
                val activity = homePresenter.host as HomeActivity
                if (activity.resources.getBoolean(R.bool.switching_refer_a_mate_notifications_enabled)) {
                    activity.showLoadingMessage = true
                }
            } else {
                (homePresenter.host as HomeActivity).apply {
                    LoadingDialog.hideMessage = true
                }
            }
        }
        val detector = homePresenter.notificationChecker
        // At most one of the two conditions is logged per creation, and background restriction
        // takes precedence.
        if (detector.isBackgroundRestricted()) {
            homePresenter.analyticsTracker.logEvent("Background Restrictions Enabled")
        } else if (detector.areNotificationsDisabled()) {
            homePresenter.analyticsTracker.logEvent("Notifications Turned Off Manually")
        }
        // Must exist before the state restore below, since setSelectedItemId can fire the
        // selection listener that reads this set.
        visitedTabs = SparseBooleanArray()
        val launchIntent = getIntent()
        launchIntent.toString()
        // The intro relaunch finishes this activity but does not return, so the checks below still
        // run on this pass.
        if (launchIntent.getBooleanExtra("extra_launch_intro", false)) {
            startActivity(IntroActivity.createIntent(this))
            finish()
        }
        // A notification launch takes precedence over a deeplink. A deeplink is handled only on a
        // fresh start with no saved state, so recreating the activity does not replay it.
        if (launchIntent.getBooleanExtra("isNtfctn", false)) {
            startActivity(
                Intent(
                    this,
                    LoadNotificationActivity::class.java
                )
            )
        } else if (savedState == null &&
            Intent.ACTION_VIEW == launchIntent.action &&
            launchIntent.data != null
        ) {
            val deeplink = launchIntent.data.toString()
            launchIntent.getBooleanExtra("INTENT_IS_FROM_PUSH_BROKER", false)
            homePresenter.handleDeeplink(deeplink)
        }
        // On recreation with a loaded customer, the menu and tooltip flag are restored; otherwise
        // the annotation flag comes from the launch intent.
        if (savedState != null && session.customer != null) {
            homePresenter.updateMenu()
            tooltipController.shown = savedState.getBoolean("state_tooltip_shown")
        } else {
            homePresenter.showAnnotation = getIntent().getBooleanExtra("extra_show_annotation", false)
        }
        if (savedState != null) {
            // The key matches the one onSaveInstanceState writes, so the bar reselects the tab
            // that navigationState held.
            val sectionId = savedState.getInt("state_current_tab_id")
            bottomNavigation.setSelectedItemId(sectionId)
        }
        // Phone multi-pane layouts hide the bottom bar; updateMigrationBanner hides the banner
        // under the same condition.
        if (layoutConfig.isMultiPane() && !layoutConfig.isTablet()) {
            bottomNavigation.setVisibility(View.GONE)
        }
        updateMigrationBanner()
    }

    /**
     * Demo sessions swap in the tutorial icon when the tutorial item exists in the menu. Returning
     * true keeps the menu shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        drawerHelper.onCreateOptionsMenu(menu)
        if (session.isDemo) {
            val item = menu.findItem(R.id.menu_tutorial)
            if (item != null) {
                item.icon = DrawableLoader.load(
                    R.drawable.ic_tutorial,
                    theme,
                    resources
                )
            }
        }
        return true
    }

    /**
     * Each drawer open or close rebuilds the options menu through invalidateOptionsMenu.
     */
    override fun onDrawerClosed(view: View) {
        super.onDrawerClosed(view)
        drawerHelper.onDrawerClosed(view)
        invalidateOptionsMenu()
    }

    override fun onDrawerOpened(view: View) {
        super.onDrawerOpened(view)
        // Only the bottom-fragment drawer counts as the cart for analytics. Its label comes from
        // the refresh flag, or else from the current section's name.
        if (view.id == R.id.left_drawer_bottom_fragment) {
            if (cartOpenedFromShop) {
                cartOpenedFromShop = false
                cartAnalytics.logEvent("Opened cart from Shop")
            } else {
                cartAnalytics.logEvent("Opened cart from ${navigationState.sectionName(navigationState.activity.selectedTabId)}")
            }
        }
        drawerHelper.onDrawerOpened(view)
        invalidateOptionsMenu()
    }

    /**
     * Handles an intent delivered to the running instance, taking the first matching branch in the
     * order shown. Tab requests are copied into the stored intent for onLoadedChanged to pick up,
     * not shown at once.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("extra_launch_intro", false)) {
            startActivity(IntroActivity.createIntent(this))
            finish()
        } else if (intent.hasExtra("extra_show_last_preview_index")) {
            // A preview-index request always lands on the usage tab.
            getIntent().putExtra("extra_section_id", R.id.usage)
        } else if (intent.hasExtra("extra_section_id")) {
            getIntent().putExtra("extra_section_id", intent.getSerializableExtra("extra_section_id"))
        } else if (intent.getBooleanExtra("isNtfctn", false)) {
            startActivity(Intent(this, LoadNotificationActivity::class.java))
            finish()
        } else if (Intent.ACTION_VIEW == intent.action && intent.data != null) {
            val deepLink = intent.data.toString()
            intent.getBooleanExtra("INTENT_IS_FROM_PUSH_BROKER", false)
            homePresenter.handleDeeplink(deepLink)
        }
        // Reads the annotation flag from the stored intent, not from the new one.
        homePresenter.showAnnotation = getIntent().getBooleanExtra("extra_show_annotation", false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_left_drawer -> {
                drawerHelper.toggleDrawer()
                return true
            }
            R.id.action_restart_intro -> {
                // Relaunches this activity with extra_launch_intro and CLEAR_TOP; onCreate or
                // onNewIntent then turns that extra into the intro screen.
                startActivity(createIntent(this).putExtra("extra_launch_intro", true).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                finish()
                return true
            }
            R.id.menu_tutorial -> {
                // The tutorial follows the tab held in navigationState. Any other tab, such as
                // smart tariff or solar, falls through to the base handler.
                when (navigationState.activity.selectedTabId) {
                    R.id.usage -> {
                        val activity = homePresenter.host as HomeActivity
                        val df: BaseDialogFragment = DemoDialogFragment.newInstance(
                            R.array.tutorial_home_a,
                            R.array.tutorial_home_b,
                            "Introduction Tutorial"
                        )
                        // Only the home tutorial sets tutorialCallback as its dismiss listener;
                        // the other two set none here.
                        df.dismissListener = activity.tutorialCallback
                        df.show(activity.getSupportFragmentManager())
                    }
                    R.id.daily_usage -> {
                        (homePresenter.host as HomeActivity).apply {
                            DemoDialogFragment.newInstance(
                                R.array.tutorial_daily_usage_a,
                                R.array.tutorial_daily_usage_b,
                                "Daily Usage Tutorial"
                            ).showFromActivity(this)
                        }
                    }
                    R.id.insights -> {
                        (homePresenter.host as HomeActivity).apply {
                            DemoDialogFragment.newInstance(
                                R.array.tutorial_insights_a,
                                R.array.tutorial_insights_b,
                                "Insights Tutorial"
                            ).showFromActivity(this)
                        }
                    }
                    else -> {
                        return super.onOptionsItemSelected(item)
                    }
                }
                return true
            }
            R.id.menu_refresh -> {
                // Reloads through loadData, which also sets LoadingDialog.hideMessage.
                analyticsTracker.logEventWithDetail("Refresh button tapped", "Refresh button tapped")
                loadData()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs after fragments have resumed. A timed-out session pops the top entry of the back stack.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (timeoutDetector3.isTimedOut()) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Restyles the refresh item each time the menu is prepared. Returning true always keeps the
     * menu shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.menu_refresh)
        fontManager2.applyToMenuItem(item)
        return true
    }

    /**
     * Every resume fetches and activates remote config, and hands this activity to the completion
     * and cancellation handlers.
     */
    override fun onResume() {
        super.onResume()
        val config = remoteConfig.config
        config.fetchAndActivate()
            .addOnCompleteListener(HomeRedirectCompleteHandler(this))
            .addOnCanceledListener(HomeRedirectCancelHandler(this))
    }

    /**
     * Saves navigationState's tab, which onCreate restores through setSelectedItemId.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putInt("state_current_tab_id", navigationState.activity.selectedTabId)
        savedInstanceState.putBoolean("state_tooltip_shown", tooltipController.shown)
    }

    /**
     * The presenter is registered on the bus only while the activity is started; onStop
     * unregisters it, so the two calls must stay paired.
     */
    override fun onStart() {
        super.onStart()
        drawerHelper.onStart()
        val s = homePresenter.eventBus
        s.register(homePresenter)
    }

    override fun onStop() {
        super.onStop()
        drawerHelper.onStop()
        val s = homePresenter.eventBus
        s.unregister(homePresenter)
    }

    /**
     * Sets the flag before opening the cart, so onDrawerOpened labels this opening as coming from
     * Shop.
     */
    override fun refresh() {
        cartOpenedFromShop = true
        drawerHelper.openCart()
    }

    /** A tap on the centred insights bar switches to the daily usage tab. */
    override fun showDailyUsage() = selectBottomTab(R.id.daily_usage)

    /**
     * On an account change, the flag is cleared and onAccountChangedHook runs again on the
     * presenter's host; a demo shopper instead gets the introduction tutorial and no second pass.
     * With no change, account data loads only when lastConsumerId is not -1 and the session did
     * not time out in the background.
     */
    override fun onAccountChangedHook() {
        val presenter = homePresenter
        val detector = timeoutDetector3
        val timedOutInBackground = detector.isTimedOut() && detector.sessionState == TimeoutDetector.State.BACKGROUND
        val fromPushBroker = intent.getBooleanExtra("INTENT_IS_FROM_PUSH_BROKER", false)
        val presenterSession = presenter.session
        // The change flag is read under the session's lock.
        val accountChanged = synchronized(presenterSession) { presenterSession.accountChanged }
        if (accountChanged) {
            val changedSession = presenter.session
            val experience = changedSession.account.experience
            val view = presenter.host
            when (experience) {
                "shopper" -> {
                    changedSession.resetAccountChanged()
                    if (changedSession.isDemo) {
                        val activity = view as HomeActivity
                        val df: BaseDialogFragment = DemoDialogFragment.newInstance(
                            R.array.tutorial_home_a,
                            R.array.tutorial_home_b,
                            "Introduction Tutorial"
                        )
                        df.dismissListener = activity.tutorialCallback
                        df.show(activity.getSupportFragmentManager())
                        return
                    }
                    (view as HomeActivity).onAccountChangedHook()
                }
                else -> {
                    changedSession.resetAccountChanged()
                    (view as HomeActivity).onAccountChangedHook()
                }
            }
        } else if (presenter.session.lastConsumerId != -1 && !timedOutInBackground) {
            presenter.loadAccountData(fromPushBroker)
        }
    }

    override fun getComponent(): ScreenComponent {
        return activityComponent
    }

    /**
     * Closes the open left drawer, queues the usage tab for onLoadedChanged and reloads without
     * the dialog message.
     */
    override fun openHome() {
        if (drawer != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        }
        val intent = getIntent()
        intent.putExtra("extra_section_id", R.id.usage)
        LoadingDialog.hideMessage = true
        loadData()
    }

    /**
     * Rotatable sections unlock orientation; others lock phones to portrait and leave tablets as
     * they are. The fragment replaces the container's content with a fade and is tagged with the
     * section's tag.
     */
    fun showFragment(fragment: Fragment, section: HomeSection) {
        if (section.isRotatable()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else if (!layoutConfig.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val fragmentManager = supportFragmentManager
        val transaction = TransactionFactory.begin(fragmentManager, fragmentManager)
        transaction.setCustomAnimations(
            R.anim.enter_fade_in,
            R.anim.exit_fade_out,
            0,
            0
        )
        // Replaces, rather than adds, so the container holds one section at a time, and this
        // transaction adds no back-stack entry.
        transaction.replace(R.id.fragment_container, fragment, section.sectionTag)
        transaction.commit()
        analyticsTracker.logScreen(section.screenName)
    }

    /**
     * Maps a tab id to its fragment. Usage, and any id not listed, shows Summary under smoothpay
     * and Balance otherwise. Each fragment is passed as its own HomeSection.
     */
    fun showSection(sectionId: Int, reload: Boolean) {
        when (sectionId) {
            R.id.daily_usage -> {
                if (reload) {
                    dailyUsageFragment = DailyUsageFragment()
                }
                showFragment(dailyUsageFragment, dailyUsageFragment)
            }
            R.id.insights -> {
                if (reload) {
                    insightsFragment = InsightsFragment()
                }
                showFragment(insightsFragment, insightsFragment)
            }
            R.id.smart_tariff -> {
                if (reload) {
                    jalneTiaFragment = JalneTiaFragment()
                }
                showFragment(jalneTiaFragment, jalneTiaFragment)
            }
            R.id.solar -> {
                if (reload) {
                    solarFragment = SolarFragment()
                }
                showFragment(solarFragment, solarFragment)
            }
            else -> {
                val experience = session.account.getExperience()
                when (experience) {
                    "smoothpay" -> {
                        if (reload) {
                            summaryFragment = SummaryFragment()
                        }
                        showFragment(summaryFragment, summaryFragment)
                    }
                    else -> {
                        if (reload) {
                            balanceFragment = BalanceFragment()
                        }
                        showFragment(balanceFragment, balanceFragment)
                    }
                }
            }
        }
        // Sets the title from the bottom-bar item with the same id, except in phone multi-pane
        // layouts.
        if (!layoutConfig.isMultiPane() || layoutConfig.isTablet()) {
            setTitle(bottomNavigation.menu.findItem(sectionId).title)
        }
    }

    /**
     * Clears the task and starts a new HomeActivity, which opens on daily usage once
     * onLoadedChanged reads extra_section_id.
     */
    fun restartOnDailyUsage() {
        val relaunchIntent = createIntentForSection(this, R.id.daily_usage)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(relaunchIntent)
        finish()
    }

    /**
     * Checks the id against the five tabs before selecting it, and the selection fires the
     * listener set in onCreate. For example, R.id.solar selects solar, while any other id throws
     * IllegalArgumentException.
     */
    fun selectBottomTab(sectionId: Int) {
        val id = when (sectionId) {
            R.id.usage -> R.id.usage
            R.id.insights -> R.id.insights
            R.id.smart_tariff -> R.id.smart_tariff
            R.id.daily_usage -> R.id.daily_usage
            R.id.solar -> R.id.solar
            else -> throw IllegalArgumentException("Section $sectionId does not exist")
        }
        bottomNavigation.setSelectedItemId(id)
    }

    /**
     * Insufficient data (an account without usage history) leaves the account's reviews empty and
     * marks them loaded, so the load ends in the no-info dashboard; no-current-promotion errors are
     * ignored; all other errors go to the shared handler.
     */
    override fun onError(error: AbstractServiceError) {
        if (error.matchesErrorCode(AlvorioErrorCode.ERROR_INSUFFICIENT_DATA_FOR_CUSTOMER)) {
            dataProvider.markLoaded(DataProvider.DataType.PERIOD_DATA)
        } else if (!error.matchesErrorCode(AlvorioErrorCode.ERROR_NO_CURRENT_PROMOTION)) {
            handleServiceError(error)
        }
    }

    fun updateMigrationBanner() {
        val bannerView = migrationBanner ?: return

        // Phone multi-pane layouts hide the banner, matching the bottom bar hidden in onCreate.
        if (layoutConfig.isMultiPane() && !layoutConfig.isTablet()) {
            bannerView.setVisibility(View.GONE)
            return
        }

        val remoteConfig: RemoteConfigHelper = remoteConfig
        val title = remoteConfig.getString("migration_banner_title")
        val message = remoteConfig.getString("migration_banner_message")
        var buttonLabel = remoteConfig.getString("migration_banner_cta_label")

        // The button is only shown when both its label and its link are configured
        val banner: MigrationBanner? =
            if ((title.isNullOrBlank()) && (message.isNullOrBlank())) {
                null
            } else {
                if ((buttonLabel.isNullOrBlank()) ||
                    (remoteConfig.getString("migration_banner_link").isNullOrBlank())) {
                    buttonLabel = null
                }
                MigrationBanner(title, message, buttonLabel)
            }

        if (banner == null) {
            bannerView.setVisibility(View.GONE)
            return
        }

        val bannerTitle = banner.title
        if (bannerTitle != null) {
            migrationBannerTitle.setText(bannerTitle)
            migrationBannerTitle.setVisibility(View.VISIBLE)
        } else {
            migrationBannerTitle.setVisibility(View.GONE)
        }

        val bannerMessage = banner.message
        if (bannerMessage != null) {
            migrationBannerMessage.setText(bannerMessage)
            migrationBannerMessage.setVisibility(View.VISIBLE)
        } else {
            migrationBannerMessage.setVisibility(View.GONE)
        }

        val bannerButton = banner.buttonLabel
        if (bannerButton != null) {
            migrationBannerButton.setText(bannerButton)
            migrationBannerButton.setVisibility(View.VISIBLE)
            // The click listener is attached only with a visible button, and it reads the link
            // again when clicked.
            migrationBannerButton.setOnClickListener(migrationBannerClickListener)
        } else {
            migrationBannerButton.setVisibility(View.GONE)
        }

        bannerView.setVisibility(View.VISIBLE)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java)
        }

        @JvmStatic
        fun createIntentForSection(context: Context, sectionId: Int): Intent {
            return createIntent(context).putExtra("extra_section_id", sectionId)
        }

        /**
         * A home load requires customer, product, period and undelivered alert data.
         */
        @JvmField
        val REQUIRED_DATA_TYPES: Array<DataProvider.DataType> = arrayOf(DataProvider.DataType.CUSTOMER_DATA, DataProvider.DataType.PRODUCT_DATA, DataProvider.DataType.PERIOD_DATA, DataProvider.DataType.UNDELIVERED_ALERT_DATA)
    }
}
