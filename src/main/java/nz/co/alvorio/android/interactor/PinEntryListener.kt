/*
 * Acts as an Action1 by running a function, or as a PIN listener for EnterPinActivity. As a
 * listener it stores the PIN on the presenter and shows the loading dialog. It then counts the
 * attempt, starts verification against the stored hash and clears the field.
 */
package nz.co.alvorio.android.interactor

import android.content.Context
import android.content.SharedPreferences
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.login.EnterPinActivity
import nz.co.alvorio.android.ui.widget.PinContainer
import rx.functions.Action1

// The delegate is either a function or the PIN activity, depending on which member is used.
class PinEntryListener(val delegate: Any) : Action1<Any?>, PinContainer.OnPinEntryListener {

    @Suppress("UNCHECKED_CAST")
    override fun call(o: Any?) {
        val function = delegate as (Any?) -> Any?
        function(o)
    }

    override fun onPinEntered(container: PinContainer, pin: String) {
        val presenter = (delegate as EnterPinActivity).presenter
        presenter.pinText = pin
        val attempts = presenter.failedAttempts
        val activity = presenter.activity
        // The preference counter and its periodic message run only while the presenter's
        // failedAttempts is 0. Later entries just show a dialog without a message.
        if (attempts == 0) {
            // Counts PIN entries in preferences; every tenth one shows a message in the loading dialog
            val preferenceReader = presenter.settingsHolder
            val key = (preferenceReader.context as Context).getString(2131886662)
            // A missing key reads as 0, so the first entry stores 1. A stored 9 becomes 10 and
            // shows the message; 10 becomes 11 and does not.
            val count = (preferenceReader.preferences as SharedPreferences).getInt(key, 0) + 1
            val preferenceWriter = presenter.preferencesStore2
            preferenceWriter.preferences.edit().putInt(preferenceWriter.context.getString(2131886662), count).apply()
            if (count % 10 == 0) {
                LoadingDialog.show(activity, false, activity.getString(2131886577, activity.getString(2131886263)), 0)
            } else {
                LoadingDialog.hideMessage = true
                LoadingDialog.show(activity, false, null, 0)
            }
        } else {
            LoadingDialog.hideMessage = true
            LoadingDialog.show(activity, false, null, 0)
        }
        // Incremented before verify runs, so anything verify calls back into already sees this
        // attempt counted.
        presenter.failedAttempts++
        val pinHash = (presenter.pinStore.preferences as SharedPreferences).getString("pinHash", null)
        // pinHash is null when nothing is stored under that key, and verify receives it unchanged.
        presenter.passwordVerifyInteractor.verify(pin, pinHash, presenter)
        container.suppressCallback = true
        container.pinInput.setText("")
    }
}
