/*
 * Click listener that sends the bound action button's action to the adapter's handleAction.
 */
package app.help

import android.view.View
import nz.co.alvorio.android.ui.help.HelpAdapter

class HelpActionClickListener(val adapter: HelpAdapter, val actionButton: HelpAdapter.HelpItem.HelpActionButton) : View.OnClickListener {
  override fun onClick(v: View) {
    adapter.handleAction(actionButton.action)
  }
}
