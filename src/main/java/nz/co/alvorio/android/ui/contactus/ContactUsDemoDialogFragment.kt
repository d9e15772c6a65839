/*
 * Shows a demo-mode notice instead of a call: an alert whose message formats the demo name with
 * the "arg_phone_number" argument, plus an OK button that dismisses it.
 */
package nz.co.alvorio.android.ui.contactus

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import nz.co.alvorio.android.util.DialogUtils

class ContactUsDemoDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws IllegalStateException when the fragment was created without an
        // arguments bundle.
        val phone = requireArguments().getString("arg_phone_number")
        return DialogUtils.AlertDialogBuilder(context).setTitle(R.string.demo_call)
            .setMessage(getString(R.string.demo_call_contents, getString(R.string.demo_name), phone))
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }.create()
    }
}
