/*
 * On click, casts the item to an action button, throwing ClassCastException for any other item,
 * and passes its action to the adapter.
 */
package app.help

import android.view.View
import nz.co.alvorio.android.ui.help.HelpAdapter

class HelpItemClickListener(val adapter: HelpAdapter, val helpItem: HelpAdapter.HelpItem) : View.OnClickListener {
  override fun onClick(v: View) {
    helpItem as HelpAdapter.HelpItem.HelpActionButton
    adapter.handleAction(helpItem.action)
  }
}
