package nz.co.alvorio.android.core

import android.content.Intent
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.login.EnterPinActivity

@TestableAnnotation
open class TimeoutDetector
/**
 * Here we will monitor the time, inject the preference database so that we can get the timeout setting, etc
 */
constructor(
    private val sharedPreferences: SharedPreferences,
    private val applicationState: ApplicationState,
    private val dataCleaner: ActionCallback
) : DefaultLifecycleObserver {

    enum class State {
        FOREGROUND, BACKGROUND
    }

    var listener: TimeoutListener? = null

    var expired = false

    var foregroundTime: Long = -1

    var backgroundTime: Long = -1

    var sessionState = State.BACKGROUND

    /**
     * Set before the user is sent out of the app on purpose (e.g. to the system settings), so the
     * time spent there does not lock the app on return; cleared by the next start.
     */
    var ignoreNextTimeout = false

    /**
     * Cleared when a PIN login finishes, so a start that follows it with no absence between is not
     * measured as a timeout; leaving the app sets it again, so the next absence is measured.
     */
    @JvmField
    var active = true

    /** When set, no session timeout is shown on the PIN screen. */
    @JvmField
    var timeoutDisabled = false

    /** The preferences that hold "timeoutDuration". */
    @JvmField
    val preferences: SharedPreferences = sharedPreferences

    /**
     * Stores the timeout ("timeoutDuration", in milliseconds) the debug builds use; save writes it
     * to disk at once instead of in the background.
     */
    fun setDuration(durationMillis: Int, save: Boolean) {
        val editor = sharedPreferences.edit().putInt("timeoutDuration", durationMillis)
        if (save) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /** The timeout in force, in seconds. */
    fun getDuration(): Int = getTimeoutSeconds()

    // get the time in seconds
    fun getTimeoutSeconds(): Int {
        // Result is in seconds, but the stored "timeoutDuration" is in milliseconds. Custom values
        // below two minutes are raised to 120000 ms, so the default 5000 gives 120 and a stored
        // 300000 gives 300.
        return ((if (AlvorioApplication.DEBUG) Math.max(sharedPreferences.getInt("timeoutDuration", 5000), 2 * 60 * 1000) else 2 * 60 * 1000) / 1000)
    }

    /**
     * Method will perform a calculation on the pre-recorded times to work out
     * weather the user has exceeded the timeout
     * @return true if the user is timed out
     */
    fun isTimedOut(): Boolean {
        // we must have the both these values before we can calculate the time
        if (foregroundTime != -1L && backgroundTime != -1L) {
            // Uses the same millisecond limit as getTimeoutSeconds. Change both together or they
            // will disagree.
            return foregroundTime - backgroundTime >= if (AlvorioApplication.DEBUG) Math.max(sharedPreferences.getInt("timeoutDuration", 5000), 2 * 60 * 1000) else 2 * 60 * 1000
        }
        // With either time still at -1, the user is never treated as timed out.
        return false
    }

    /**
     * Forgets the recorded times and the expired flag, e.g. after the PIN was entered, so the
     * next start is measured afresh.
     */
    fun reset() {
        expired = false
        foregroundTime = -1
        backgroundTime = -1
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        // elapsedRealtime keeps counting during device sleep and ignores wall-clock changes, so
        // the gap to backgroundTime measures real time away.
        foregroundTime = SystemClock.elapsedRealtime()
        sessionState = State.FOREGROUND
        if (ignoreNextTimeout || !active) {
            // Back from a screen outside the app that was opened on purpose, or from a login: not a timeout.
            ignoreNextTimeout = false
            active = true
            return
        }
        // `or` evaluates both sides. A set expired flag forces the timeout path even when the
        // measured gap is short.
        if (isTimedOut().or(expired)) {
            // Data is cleared before any of the three routes runs, so each route starts from a
            // cleared state.
            dataCleaner.run()

            if (applicationState.activityHandlesTimeout) {
                (listener as BaseActivity?)?.onSessionTimeout()
            } else if (applicationState.pinEnabled) {
                (listener as BaseActivity?)?.let { activity ->
                    // ask for the PIN again before returning to the app
                    val intent = Intent(activity, EnterPinActivity::class.java)
                    // The intent is prepared before it is started, and this activity finishes so
                    // back navigation cannot return to it.
                    activity.prepareIntent(intent)
                    activity.startActivity(intent)
                    activity.finish()
                }
            } else {
                // When there is no listener, the data is still cleared but nothing is notified.
                listener?.onTimeout()
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        // This value is compared against the next foregroundTime in isTimedOut.
        backgroundTime = SystemClock.elapsedRealtime()
        sessionState = State.BACKGROUND
        active = true
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    interface TimeoutListener {
        // This callback is fired when the activity times out due to inactivity
        fun onTimeout()
    }
}
