package nz.co.alvorio.android.core

import android.view.View

// kind 0 installs the downloaded app update; any other kind runs target as a click callback
class ClickRouter(val target: Any, val kind: Int) : View.OnClickListener {
  /**
   * The kind value picks how target is cast, so a mismatched pair throws ClassCastException.
   */
  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        (target as PlayStoreAppUpdateDelegate).appUpdateManager.completeUpdate()
      }

      else -> {
        (target as () -> Unit)()
      }
    }
  }
}
