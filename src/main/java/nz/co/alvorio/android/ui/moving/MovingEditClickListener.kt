/*
 * On click, asks the presenter's view to hide its options and then show the editor.
 */
package nz.co.alvorio.android.ui.moving

import android.view.View

class MovingEditClickListener(val activity: MovingActivity): View.OnClickListener {
    override fun onClick(v: View) {
        activity.presenter.view.apply {
            hideOptions()
            showEditor()
        }
    }
}
