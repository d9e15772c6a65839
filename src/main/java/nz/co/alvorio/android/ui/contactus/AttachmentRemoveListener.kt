/*
 * Clears the presenter's attachment, has the presenter refresh its state, then hides the
 * attachment row.
 */
package nz.co.alvorio.android.ui.contactus

import android.view.View

class AttachmentRemoveListener(
    private val fragment: ContactUsMessageFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val presenter = fragment.presenter
        presenter.analytics.trackEvent("Attachment removed")
        presenter.attachment = null
        presenter.refreshState()
        val binding = presenter.view.binding
        // Without a binding, only the presenter state changes.
        if (binding != null) {
            binding.attachmentLayout.visibility = View.GONE
        }
    }
}
