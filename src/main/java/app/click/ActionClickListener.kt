/*
 * Click handler whose behaviour is fixed by the mode given at construction. Mode 0 sends the user
 * to this app's store listing. Any other mode reports a daily-usage result to the smart meter
 * education screen.
 */
package app.click

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.error.ErrorWithActionActivity
import nz.co.alvorio.android.ui.meter.smarteducation.SmartMeterEducationActivity

class ActionClickListener(val activity: BaseActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Mode 0 needs the activity to be an ErrorWithActionActivity, or this cast throws.
                val activity = activity as ErrorWithActionActivity
                val packageName = activity.applicationContext.packageName
                try {
                    activity.startActivity(Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)))
                } catch (e: android.content.ActivityNotFoundException) {
                    // Reached when no app handles the market scheme, so the same listing is opened
                    // in a browser instead.
                    activity.startActivity(Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
                }

                activity.analytics.logEvent("Go to the app store button tapped")
                activity.finish()
            }
            else -> {
                // Every mode other than 0 needs a SmartMeterEducationActivity, or this cast
                // throws.
                val activity = activity as SmartMeterEducationActivity
                activity.smartMeterEducationHelper.activity.onResult(SmartMeterEducationActivity.SmartMeterEducationResult.DAILY_USAGE)
            }
        }
    }
}
