/*
 * On click, records an analytics event first, then casts the item to FaqLink and opens its url; a
 * non-link item throws ClassCastException after tracking.
 */
package app.help

import android.view.View
import nz.co.alvorio.android.ui.help.HelpAdapter
import nz.co.alvorio.android.util.AndroidUtils

class HelpLinkClickListener(val adapter: HelpAdapter, val helpItem: HelpAdapter.HelpItem) : View.OnClickListener {
  override fun onClick(v: View) {
    adapter.analyticsHelp.track("Internet Banking external link clicked from Help Screen")
    helpItem as HelpAdapter.HelpItem.FaqLink
    AndroidUtils.openUrl(adapter.context, helpItem.url)
  }
}
