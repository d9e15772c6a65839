/*
 * Wraps one target cast per role: a photo-attach result handler for ContactUsMessageFragment, a
 * registration success action and a player command event.
 */
package com.google.android.exoplayer2

import android.widget.Toast

import events.ListenerList
import rx.functions.Action1
import results.ResultCallback

import nz.co.alvorio.android.R
import nz.co.alvorio.android.interactor.RegistrationInteractor
import nz.co.alvorio.android.services.dto.TokensDto
import nz.co.alvorio.android.ui.contactus.ContactUsMessageFragment
import nz.co.alvorio.android.ui.contactus.DialogClickListener
import nz.co.alvorio.android.ui.contactus.TakePhotoOptionListener
import nz.co.alvorio.android.util.DialogUtils

class K_2(@kotlin.jvm.JvmField val target: Any?) : ListenerList.Event, Action1<Any?>, ResultCallback
{

	// A true result runs TakePhotoOptionListener.onConfirm at once when the presenter holds no
	// attachment, or from the dialog's positive button when it does; false shows a short
	// cantAttachImg toast.
	override fun onResult(result: Any?) {
		val granted = result as Boolean
		val contactUsMessageFragment = target as ContactUsMessageFragment
		if (granted) {
			val presenter = contactUsMessageFragment.presenter
			val takePhotoOptionListener = TakePhotoOptionListener(contactUsMessageFragment)
			if (presenter.attachment != null) {
				// The dialog takes its activity and strings from presenter.view rather than from
				// the target fragment.
				val fragment = presenter.view
				DialogUtils.AlertDialogBuilder(fragment.activity).setTitle(fragment.getString(2131887010))
					.setMessage(fragment.getString(2131887009))
					.setPositiveButton(2131886408, DialogClickListener(takePhotoOptionListener))
					.setNegativeButton(2131886280, null).create().show()
			} else {
				takePhotoOptionListener.onConfirm(null)
			}
		} else {
			Toast.makeText(contactUsMessageFragment.activity, contactUsMessageFragment.getString(R.string.cantAttachImg), Toast.LENGTH_SHORT).show()
		}
	}

	// Passes the value, null allowed, as the registration result.
	override fun call(value: Any?) {
		(target as RegistrationInteractor.RegistrationCallback).onSuccess(value as TokensDto.RegistrationResult?)
	}

	override fun invoke(listener: Any?) {
		(listener as Player.Listener).onAvailableCommandsChanged((target as Player).availableCommands)
	}
}
