/*
 * Main contact-us content, driven by an injected ContactUsPresenter. onAttach injects the
 * presenter. onViewCreated finds every required child view, builds the binding, sets button
 * visibility from two boolean resources, wires click listeners and renders any contact data the
 * presenter already holds. onStart shows a loading dialog, tracks the screen and starts the
 * account load. onStop unsubscribes both interactors. Most public view methods read binding and do
 * nothing when it is null, which is the case outside the onViewCreated to onDestroyView window.
 */
package nz.co.alvorio.android.ui.contactus

import app.ui.binding.ContactUsFragmentBinding

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.module.BaseFragmentHolder2
import nz.co.alvorio.android.presenter.ContactUsPresenter
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.widget.MessageBubble
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.TextView

class ContactUsFragment : BaseFragment() {

    /**
     * Non-null only between onViewCreated and onDestroyView, so views are not kept after the view
     * hierarchy is gone.
     */
    var binding: ContactUsFragmentBinding? = null
    lateinit var presenter: ContactUsPresenter

    /**
     * Only "electricity" and "gas" wrap the label in a call string. Any other type, including
     * null, returns the label unchanged, so ("water", "X") gives "X".
     */
    fun getServiceLabel(serviceType: String?, label: String?): String? {
        return when (serviceType) {
            "electricity" -> getString(R.string.appbar_electricity_call, label)
            "gas" -> getString(R.string.appbar_gas_call, label)
            else -> label
        }
    }

    /**
     * Converts the throwable to a service error and hands it to the host activity for reporting.
     */
    fun showError(error: Throwable) {
        baseActivity.reportError(AbstractServiceError.fromThrowable(error))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_us
    }

    fun hideChatButton() {
        when (val holder = binding) {
            is ContactUsFragmentBinding -> holder.run {
                chatWithUsButton.setVisibility(View.GONE)
                contactUsFragmentChatSpacer.setVisibility(View.GONE)
            }
            else -> return
        }
    }

    fun hideSendTopButton() {
        when (val holder = binding) {
            is ContactUsFragmentBinding -> holder.run {
                sendUsAMessageTopButton.setVisibility(View.GONE)
            }
            else -> return
        }
    }

    fun showMessageFragment() {
        // Both presenter values are dereferenced with !!, so this may only run once the presenter
        // has loaded contactUs and account.
        val contactNumber = presenter.contactUs!!.services.phoneNumber
        val accountNumber = presenter.account!!.accountNumber
        val fragment = ContactUsMessageFragment().apply {
            arguments = bundleOf(
                    "PHONE_NUMBER" to contactNumber,
                    "ACCOUNT_NUMBER" to accountNumber)
        }
        // Registered with this fragment as lifecycle owner, so it replaces any earlier listener
        // for the key. The confirmation appears only when the result bundle contains SEND_PRESSED.
        parentFragmentManager.setFragmentResultListener("SEND_MESSAGE_REQUEST_KEY", this) { _, result ->
            if (result.containsKey(ContactUsMessageFragment.SEND_PRESSED)) {
                MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.contact_us_messaging_message_sent_title)
                        .setMessage(R.string.contact_us_messaging_message_sent)
                        .setNeutralButton(android.R.string.ok, null)
                        .show()
            }
        }
        parentFragmentManager.beginTransaction().apply {
            // 2131362150 is the same container id the activity hosts this fragment in, so the
            // message fragment takes its place. The back-stack entry lets back or Up bring this
            // fragment back.
            replace(2131362150, fragment, null)
            addToBackStack("CONTACT_US_TAG")
        }.commit()
    }

    fun setServiceFooter(text: String?) {
        binding?.serviceButton?.setFooterText(text)
    }

    override fun onAttach(context: Context) {
        // Injection runs in onAttach so the lateinit presenter is set before onViewCreated and
        // onStart use it.
        super.onAttach(context)
        (context.applicationContext as AlvorioApplication).component.plus(BaseFragmentHolder2(this)).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The message bubble is hidden again on every start.
        binding?.messageBubble?.visibility = View.GONE
        presenter.run {
            // The loading dialog is shown against the presenter's fragment activity before the
            // account load begins.
            LoadingDialog.show(fragment.activity, false)
            analytics.trackScreen("Contact us")
            chatInteractor.loadAccount(this)
            // The hidden state of the top send button is re-applied on each start from the
            // presenter's flag.
            if (sendTopButtonHidden) {
                fragment.hideSendTopButton()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        presenter.run {
            chatInteractor.unsubscribe()
            // The services subscription is only unsubscribed if it is still active, mirroring the
            // load started in onStart.
            servicesInteractor.subscription.takeIf { !it.isUnsubscribed() }?.unsubscribe()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        val chatWithUsButton = requireChild<Button>(view, 2131362080)
        val chatSeparator = requireChild<View>(view, 2131362133)
        val contactUsFragmentChatSpacer = requireChild<View>(view, 2131362134)
        val callUsTitle = requireChild<TextView>(view, 2131362137)
        val accountNumberText = requireChild<TextView>(view, 2131362138)
        val serviceButton = requireChild<ContactUsButton>(view, 2131362135)
        val callLayout = requireChild<RelativeLayout>(view, 2131362139)
        // These two views are looked up only to confirm they exist and are not kept.
        requireChild<TextView>(view, 2131362140)
        requireChild<TextView>(view, 2131362141)
        val servicesLayout = requireChild<LinearLayout>(view, 2131362136)
        val servicesTitle = requireChild<TextView>(view, 2131362142)
        val servicesDivider = requireChild<View>(view, 2131362143)
        val sendUsAMessageBottomButton = requireChild<Button>(view, 2131362952)
        val sendUsAMessageButtonSeparator = requireChild<View>(view, 2131362953)
        val sendUsAMessageTopButton = requireChild<Button>(view, 2131362954)
        val spotlightButton = requireChild<Button>(view, 2131362955)
        val spotlightSpacer = requireChild<View>(view, 2131362956)
        val spotlightDivider = requireChild<View>(view, 2131362957)
        val messageBubble = requireChild<MessageBubble>(view, 2131363038)
        val callDivider = requireChild<View>(view, R.id.call_divider)
        val chatOfflineMessage = requireChild<TextView>(view, R.id.chat_offline_message)
        val chatBottomMessage = requireChild<TextView>(view, R.id.chat_bottom_message)
        val servicesContainer = requireChild<LinearLayout>(view, R.id.services_container)
        // Arguments are positional and must match the order of the binding's constructor
        // parameters.
        binding = ContactUsFragmentBinding(chatWithUsButton, chatSeparator, contactUsFragmentChatSpacer, callUsTitle,
                serviceButton, servicesLayout, servicesTitle, servicesDivider, sendUsAMessageBottomButton,
                sendUsAMessageButtonSeparator, sendUsAMessageTopButton, spotlightButton, spotlightSpacer,
                spotlightDivider, messageBubble, callLayout, accountNumberText, callDivider, chatOfflineMessage,
                chatBottomMessage, servicesContainer)
        binding!!.run {
            serviceButton.setOnClickListener(TagCopyClickListener(this@ContactUsFragment))
            var visibility: Int
            // When show_spotlight is true, the bottom send button and its separator are hidden.
            var showSpotlight: Boolean = resources.getBoolean(R.bool.show_spotlight)
            visibility = if (showSpotlight) View.GONE else View.VISIBLE
            sendUsAMessageBottomButton.setVisibility(visibility)
            sendUsAMessageButtonSeparator.setVisibility(visibility)
            sendUsAMessageTopButton.setOnClickListener(FragmentCallClickListener(this@ContactUsFragment))
            sendUsAMessageBottomButton.setOnClickListener(FragmentRefreshClickListener(this@ContactUsFragment))
            // The variable is reused: it now holds hide_spotlight, and when that is true the
            // spotlight button, spacer and divider are hidden. With both booleans false, all of
            // these views stay visible.
            showSpotlight = resources.getBoolean(R.bool.hide_spotlight)
            visibility = if (showSpotlight) View.GONE else View.VISIBLE
            spotlightButton.setVisibility(visibility)
            spotlightSpacer.setVisibility(visibility)
            spotlightDivider.setVisibility(visibility)
            spotlightButton.setOnClickListener(SendFeedbackClickListener(this@ContactUsFragment))
        }
        presenter.run {
            // If the presenter already holds contact data, it is rendered at once instead of
            // waiting for a new load.
            contactUs?.let { showContactUs(it) }
        }
    }

    // Finds a required child view or fails like generated view bindings do
    private fun <T : View> requireChild(view: View, id: Int): T =
        ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    fun setContactDetails(date: String?, label: String?) {
        when (val holder = binding) {
            is ContactUsFragmentBinding -> holder.run {
                // The first argument is the detail text and label is only its fallback, so ("A",
                // "B") shows "A". The label is also stored as the button's tag.
                serviceButton.setDetailText(date, label)
                serviceButton.setTag(label)
            }
            else -> return
        }
    }

    fun showSendBottomButton() {
        // Unlike the other view setters this uses !!, so it requires a live view.
        binding!!.run {
            sendUsAMessageBottomButton.setVisibility(View.VISIBLE)
            sendUsAMessageButtonSeparator.setVisibility(View.VISIBLE)
        }
    }
}
