/*
 * ConstraintLayout holding the callback that ContactUsLinkSpan invokes; it must be assigned before
 * any link click.
 */
package nz.co.alvorio.android.ui.changepayment

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

class ContactUsLinkLayout(
    context: Context
) : ConstraintLayout(context) {
    lateinit var onContactUsLinkClicked: () -> Unit
}
