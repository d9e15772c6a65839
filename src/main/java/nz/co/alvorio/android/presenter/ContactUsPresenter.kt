/*
 * Drives the contact-us screen for one account. onAccount writes the account number into the
 * fragment's binding, requests the contact details, and asks for the chat status while chat is
 * still enabled. showContactUs sets up either the chat layout or the phone layout, then fills the
 * services container with one ContactInfoView per property. chatEnabled, chatStatus and contactUs
 * are shared between the callbacks: updateChatButton acts only once contactUs is set and, while
 * chat is enabled, once a chat status has been stored, so the contact details and the chat status
 * may arrive in either order. Every view change goes through fragment.binding and is skipped when
 * that binding is null.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.crypto.ConfigProvider
import util.StringUtils
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.ContactUsInteractor
import nz.co.alvorio.android.interactor.CustomerAccountInteractor
import nz.co.alvorio.android.interactor.GetChatStatusInteractor
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.model.ChatStatus
import nz.co.alvorio.android.model.ContactUs
import nz.co.alvorio.android.model.ContactUsServices
import nz.co.alvorio.android.ui.contactus.ChatLinkClickListener
import nz.co.alvorio.android.ui.contactus.ContactInfoView
import nz.co.alvorio.android.ui.contactus.ContactUsFragment
import nz.co.alvorio.android.ui.contactus.CopyTextClickListener
import nz.co.alvorio.android.ui.contactus.CopyValueClickListener
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.util.DimensionCache

/**
 * The presenter passes itself to the interactors it starts, so it also serves as the account
 * listener and the chat status callback.
 */
class ContactUsPresenter(
    val fragment: ContactUsFragment,
    private val appContext: Context,
    private val state: UserSession,
    val chatInteractor: CustomerAccountInteractor,
    val servicesInteractor: ContactUsInteractor,
    private val chatStatusInteractor: GetChatStatusInteractor,
    private val formatter: ConfigProvider,
    val analytics: AnalyticsTracker
) : CustomerAccountInteractor.AccountListener, GetChatStatusInteractor.GetChatStatusCallback {

    /**
     * Starts true only when state.isLoaded is false and the show_chat_contact_us resource flag is
     * set. Every later assignment sets it to false, so chat can be switched off but never back on.
     */
    private var chatEnabled: Boolean = !state.isLoaded && appContext.resources.getBoolean(R.bool.show_chat_contact_us)
    var account: Account? = null
    /**
     * Stays null until showContactUs runs, and updateChatButton does nothing while it is null.
     */
    var contactUs: ContactUs? = null
    /**
     * Holds only an offline status or one with a non-empty url. While it is null and chat is
     * enabled, updateChatButton shows nothing.
     */
    private var chatStatus: ChatStatus? = null

    /**
     * Set once chat is online and the top send button has made way for it; the fragment hides the
     * button again when its view comes back.
     */
    var sendTopButtonHidden: Boolean = false

    /**
     * A failed status request turns chat off. If the contact details are already here,
     * updateChatButton then falls back to the phone number.
     */
    override fun onGetChatStatusError(e: Throwable) {
        chatEnabled = false
        updateChatButton()
    }

    override fun onAccount(account: Account) {
        this.account = account
        val accountNumber = account.accountNumber
        val binding = fragment.binding
        if (binding != null) {
            binding.accountNumberText.text = accountNumber
        }
        // The contact details are requested for every account, whether or not chat is enabled.
        servicesInteractor.run(account.accountNumber, this)

        // The status is requested only while chat is enabled, so a screen with chat turned off
        // never stores a status.
        if (chatEnabled) {
            val account1 = account.accountNumber
            chatStatusInteractor.execute(account1, this)
        }
    }

    override fun onGetChatStatusNext(chatStatus: ChatStatus) {
        if (chatStatus.status != null) {
            if (chatStatus.isOffline() || chatStatus.url?.isNotEmpty() == true) {
                this.chatStatus = chatStatus
            } else {
                chatEnabled = false
            }
        } else {
            chatEnabled = false
        }
        // This runs after every result, so either the chat button or the phone fallback appears as
        // soon as contactUs is also present.
        updateChatButton()
    }

    /**
     * Nothing is left to do on completion, because each result was already handled in
     * onGetChatStatusNext.
     */
    override fun onGetChatStatusCompleted() {
    }

    override fun onAccountError(e: Throwable) {
        // On an account error no contact details or chat status are requested.
        fragment.showError(e)
    }

    fun showContactUs(contactUs: ContactUs) {
        this.contactUs = contactUs
        val phoneNumber = contactUs.services.phoneNumber
        val parsedPhoneNumber = StringUtils.extractPhoneNumber(phoneNumber)
        val properties = contactUs.properties
        // In chat mode the call rows are hidden and updateChatButton decides the rest. If no
        // status has arrived yet, nothing else shows until onGetChatStatusNext runs.
        if (chatEnabled) {
            val binding = fragment.binding
            if (binding != null) {
                binding.callLayout.visibility = View.GONE
                binding.callDivider.visibility = View.GONE
            }
            updateChatButton()
        } else {
            fragment.hideChatButton()
            fragment.showSendBottomButton()
            fragment.setContactDetails(phoneNumber, parsedPhoneNumber)
            fragment.setServiceFooter(contactUs.services.contactHours)
        }

        // With no properties, the whole services section is hidden rather than left empty.
        if (properties.isEmpty()) {
            val binding = fragment.binding
            if (binding != null) {
                binding.servicesSection.visibility = View.GONE
            }
        } else {
            val binding = fragment.binding
            if (binding != null) {
                // The old rows are cleared first, so calling showContactUs again does not
                // duplicate them.
                binding.servicesContainer.removeAllViews()
            }
            val size = properties.size
            for (i in 0 until size) {
                val property = properties[i]
                val address = formatter.format(property, property.name)
                // A property with its own phone number gets a row with its company, extra info and
                // number, copied through CopyValueClickListener. Any other property falls back to
                // the general contact-us number, copied through CopyTextClickListener.
                if (StringUtils.isPhoneNumber(property.contactNumber)) {
                    val icp = property.icp
                    val contactCompany = property.contactCompany
                    val contactAdditionalInfo = property.contactAdditionalInfo
                    val contactNumber = property.contactNumber
                    val parsedContactNumber = StringUtils.extractPhoneNumber(property.contactNumber)
                    val utilityType = property.utilityType
                    val serviceBinding = fragment.binding
                    if (serviceBinding != null) {
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.bottomMargin = DimensionCache.getCachedDimensionPixelSize(fragment.requireContext(), 2131165456)
                        val context = fragment.requireContext()
                        val label = fragment.getServiceLabel(utilityType, icp)
                        val clickListener = CopyValueClickListener(fragment, parsedContactNumber)
                        val view = ContactInfoView(
                            context,
                            address,
                            label,
                            contactCompany,
                            contactAdditionalInfo,
                            contactNumber,
                            parsedContactNumber,
                            clickListener
                        )
                        serviceBinding.servicesContainer.addView(view, params)
                    }
                } else {
                    val icp = property.icp
                    val utilityType = property.utilityType
                    val serviceBinding = fragment.binding
                    if (serviceBinding != null) {
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.bottomMargin = DimensionCache.getCachedDimensionPixelSize(fragment.requireContext(), 2131165456)
                        val context = fragment.requireContext()
                        val label = fragment.getServiceLabel(utilityType, icp)
                        val company = fragment.getString(2131886263)
                        // This row has no additional info; it shows the screen's general phone
                        // number, the same one setContactDetails receives.
                        val clickListener = CopyTextClickListener(fragment, parsedPhoneNumber)
                        val view = ContactInfoView(
                            context,
                            address,
                            label,
                            company,
                            null,
                            phoneNumber,
                            parsedPhoneNumber,
                            clickListener
                        )
                        serviceBinding.servicesContainer.addView(view, params)
                    }
                }
            }
        }
    }

    fun updateChatButton() {
        val chat = chatStatus
        val services = contactUs?.services
        // The method returns without changes when contactUs is missing, or when chat is still
        // enabled but no status has been stored yet.
        if (services != null && (!chatEnabled || chat != null)) {
            // With chat off, the phone details and the bottom send button replace the chat button.
            if (!chatEnabled) {
                showServices(services, this)
                fragment.hideChatButton()
                fragment.showSendBottomButton()
            } else if (chat != null) {
                val binding = fragment.binding
                if (binding != null) {
                    val offline = chat.isOffline()
                    val button = chat.button
                    // A non-blank label from the status is used as it is. Otherwise the online or
                    // offline string resource is chosen; for example, a null button with an
                    // offline status shows chat_button_offline.
                    val text = if (button.isNullOrBlank()) fragment.getString(if (offline) R.string.chat_button_offline else R.string.chat_button_online) else chat.button
                    val chatButton: Button = binding.chatWithUsButton
                    if (offline) {
                        chatButton.text = text
                    } else {
                        val drawable: Drawable? = ContextCompat.getDrawable(fragment.requireContext(), 2131231089)
                        if (drawable != null) {
                            // The first two placeholder characters are replaced by the chat icon
                            val string = SpannableString("AB  " + text)
                            // An ImageSpan draws its drawable within that drawable's bounds.
                            // Without this call the bounds stay empty and the icon would not be
                            // visible.
                            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                            string.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            chatButton.text = string
                        } else {
                            chatButton.text = text
                        }
                    }
                    // An offline button stays visible with its label and listener, but it is
                    // disabled.
                    chatButton.isEnabled = !offline
                    chatButton.setOnClickListener(ChatLinkClickListener(chat, fragment))
                    binding.chatWithUsButton.visibility = View.VISIBLE
                    binding.contactUsFragmentChatSpacer.visibility = View.VISIBLE
                }
                val messageBinding = fragment.binding
                if (messageBinding != null) {
                    // The bottom chat message is shown only when the contact_us_phone_service flag
                    // is set.
                    messageBinding.chatBottomMessage.visibility =
                        if (fragment.resources.getBoolean(R.bool.contact_us_phone_service)) View.VISIBLE else View.GONE
                }
                // An offline status shows the offline message. An online status hides the top send
                // button instead.
                if (chat.isOffline()) {
                    val offlineBinding = fragment.binding
                    if (offlineBinding != null) {
                        offlineBinding.chatOfflineMessage.visibility = View.VISIBLE
                    }
                } else {
                    sendTopButtonHidden = true
                    fragment.hideSendTopButton()
                }
                // With phone service on, the phone number and hours are shown beside the chat
                // button as well.
                if (appContext.resources.getBoolean(R.bool.contact_us_phone_service)) {
                    showServices(services, this)
                }
            }
        }
    }

    companion object {
        /**
         * Copies the general phone number, its extracted form and the contact hours into the
         * fragment. It serves both the chat-off path and the phone-service path next to chat.
         */
        private fun showServices(services: ContactUsServices, presenter: ContactUsPresenter) {
            val phoneNumber = services.phoneNumber
            val parsedPhoneNumber = StringUtils.extractPhoneNumber(phoneNumber)
            presenter.fragment.setContactDetails(phoneNumber, parsedPhoneNumber)
            presenter.fragment.setServiceFooter(services.contactHours)
        }
    }
}
