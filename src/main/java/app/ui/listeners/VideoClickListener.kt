/*
 * Click handler that logs a "Video tapped" event carrying the video URL as a parameter, then opens
 * VideoActivity with that URL.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import nz.co.alvorio.android.model.analytics.AnalyticsParameter
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey
import nz.co.alvorio.android.ui.switchingyouover.SwitchingYouOverActivity
import nz.co.alvorio.android.ui.switchingyouover.VideoActivity

class VideoClickListener(val activity: SwitchingYouOverActivity, val videoUrl: String) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.analytics.trackEventWithParameters("Video tapped", AnalyticsParameter(AnalyticsParameterKey.URL, videoUrl))
        val intent = Intent(activity, VideoActivity::class.java)
        // VideoActivity receives the URL under the "VIDEO_URL" extra key, the same URL that was
        // logged.
        intent.putExtra("VIDEO_URL", videoUrl)
        activity.startActivity(intent)
    }
}
