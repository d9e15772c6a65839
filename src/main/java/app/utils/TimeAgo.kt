@file:JvmName("TimeAgo")

package app.utils

import android.content.Context
import app.ui.sidenav.RelativeTimeFormatter
import java.util.Date
import org.threeten.bp.Duration

/**
 * How long ago this date was, in words ("2 hours ago"), as the side navigation shows update times.
 */
fun Date.getTimeAgo(context: Context): String =
    RelativeTimeFormatter(context).format(Duration.ofMillis(System.currentTimeMillis() - time))
