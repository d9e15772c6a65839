/*
 * Keeps the contact-us screen's views in final fields, so the fragment reaches each one directly
 * and does not look it up again. The caller passes in every view but one, already found; the
 * constructor looks up the message-sent notice itself, starting from the top of the hierarchy that
 * the services container belongs to. The binding only stores references and changes no view state,
 * so showing, hiding and filling the rows stays with the fragment.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.contactus.ContactUsButton;
import nz.co.alvorio.android.ui.widget.MessageBubble;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * The views of the contact-us screen (fragment_contact_us), found by ContactUsFragment once its
 * view is created.
 */
public final class ContactUsFragmentBinding {
    public final Button chatWithUsButton;
    public final View chatSeparator;
    public final View contactUsFragmentChatSpacer;
    public final TextView callUsTitle;
    /**
     * A single ContactUsButton, separate from the per-property rows that are added to
     * servicesContainer.
     */
    public final ContactUsButton serviceButton;
    /** The whole services block: title, divider and the per-property rows. */
    public final LinearLayout servicesSection;
    public final TextView servicesTitle;
    public final View servicesDivider;
    public final Button sendUsAMessageBottomButton;
    public final View sendUsAMessageButtonSeparator;
    public final Button sendUsAMessageTopButton;
    public final Button spotlightButton;
    public final View spotlightSpacer;
    public final View spotlightDivider;
    public final MessageBubble messageBubble;
    /** The call-us block, hidden while chat replaces it. */
    public final RelativeLayout callLayout;
    /** The account number shown in the call-us block, to quote on the phone. */
    public final TextView accountNumberText;
    public final View callDivider;
    public final TextView chatOfflineMessage;
    public final TextView chatBottomMessage;
    /** The per-property contact rows, rebuilt on every load. */
    public final LinearLayout servicesContainer;
    /** The notice shown once a message has been sent; null in a layout without it. */
    public final View messageSentView;

    /**
     * The arguments are stored in the order given, with no checks. servicesContainer is also used
     * for the lookup below, so it is the one argument that must not be null, or the constructor
     * throws NullPointerException.
     */
    public ContactUsFragmentBinding(Button chatWithUsButton, View chatSeparator, View contactUsFragmentChatSpacer,
            TextView callUsTitle, ContactUsButton serviceButton, LinearLayout servicesSection, TextView servicesTitle,
            View servicesDivider, Button sendUsAMessageBottomButton, View sendUsAMessageButtonSeparator,
            Button sendUsAMessageTopButton, Button spotlightButton, View spotlightSpacer, View spotlightDivider,
            MessageBubble messageBubble, RelativeLayout callLayout, TextView accountNumberText, View callDivider,
            TextView chatOfflineMessage, TextView chatBottomMessage, LinearLayout servicesContainer) {
        this.chatWithUsButton = chatWithUsButton;
        this.chatSeparator = chatSeparator;
        this.contactUsFragmentChatSpacer = contactUsFragmentChatSpacer;
        this.callUsTitle = callUsTitle;
        this.serviceButton = serviceButton;
        this.servicesSection = servicesSection;
        this.servicesTitle = servicesTitle;
        this.servicesDivider = servicesDivider;
        this.sendUsAMessageBottomButton = sendUsAMessageBottomButton;
        this.sendUsAMessageButtonSeparator = sendUsAMessageButtonSeparator;
        this.sendUsAMessageTopButton = sendUsAMessageTopButton;
        this.spotlightButton = spotlightButton;
        this.spotlightSpacer = spotlightSpacer;
        this.spotlightDivider = spotlightDivider;
        this.messageBubble = messageBubble;
        this.callLayout = callLayout;
        this.accountNumberText = accountNumberText;
        this.callDivider = callDivider;
        this.chatOfflineMessage = chatOfflineMessage;
        this.chatBottomMessage = chatBottomMessage;
        this.servicesContainer = servicesContainer;
        // getRootView returns the topmost view of the hierarchy, so once the container is attached
        // to a window this searches the whole window and not just the fragment's layout;
        // findViewById gives null when no view there has this id.
        this.messageSentView = servicesContainer.getRootView().findViewById(R.id.message_sent_view);
    }
}
