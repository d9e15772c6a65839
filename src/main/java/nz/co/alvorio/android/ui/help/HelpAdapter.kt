/*
 * Builds the help screen's rows once, at construction, from the Help data and app resources. The
 * rows are an optional "what's new" action, one contact action, and the FAQs, with an external
 * help link placed before the last FAQ. One footer row follows them but is not stored in
 * helpItems. getItemViewType maps each position to a layout, onCreateViewHolder inflates it, and
 * onBindViewHolder fills it in and attaches click listeners that receive this adapter.
 * handleAction carries out the chosen HelpAction through the presenter's fragment, and
 * selectedPosition decides which FAQ is shown expanded.
 */
package nz.co.alvorio.android.ui.help

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.help.HelpActionClickListener
import app.help.HelpItemClickListener
import app.help.HelpItemToggleListener
import app.help.HelpLinkClickListener
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.Help
import nz.co.alvorio.android.model.analytics.AnalyticsParameter
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey
import nz.co.alvorio.android.presenter.HelpPresenter
import nz.co.alvorio.android.ui.contactus.ContactUsActivity
import nz.co.alvorio.android.ui.walkthrough.WalkthroughActivity
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.util.AndroidUtils.canMakeCalls
import nz.co.alvorio.android.util.AndroidUtils.dialNumber

class HelpAdapter(
    private val data: Help,
    privateFaqsAllowed: Boolean,
    private val presenter: HelpPresenter,
    val context: Context,
    val analyticsHelp: analytics.AnalyticsTracker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index in helpItems of the FAQ whose answer is shown. NO_POSITION (-1) matches no row, so
     * every answer is collapsed.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Rows in display order. Because the footer is kept outside this list, positions 0 to size-1
     * index it directly.
     */
    private val helpItems = ArrayList<HelpItem>()

    init {
        val items = mutableListOf<HelpItem>()
        // The "what's new" replay button appears only when private FAQs are allowed.
        if (privateFaqsAllowed) {
            val replayText = context.getString(R.string.whats_new)
            items.add(HelpItem.HelpActionButton(replayText, HelpAction.SHOW_WHATS_NEW))
        }
        // At most one contact row is added, and the resource flag takes priority over calling.
        // When neither holds, there is no contact row.
        if (context.resources.getBoolean(R.bool.multiple_contact_us_types_enabled)) {
            val contactUsText = context.getString(R.string.contact_us)
            items.add(HelpItem.HelpActionButton(contactUsText, HelpAction.NAVIGATE_TO_CONTACT_US))
        } else if (canMakeCalls(context)) {
            val callText = context.getString(R.string.call_customer_service)
            items.add(HelpItem.HelpActionButton(callText, HelpAction.CALL_CUSTOMER_SERVICE))
        }

        val moreFaqUrl = context.getString(R.string.more_faqs_external_help_page_link)
        // With three FAQs and a link set, the rows are Q1, Q2, link, Q3. With one FAQ they are
        // link, Q1. With none, only the link.
        if (moreFaqUrl.isEmpty()) {
            items.addAll(data.faqs.map {
                HelpItem.QAItem(it.question, it.answer)
            })
        } else {
            // The link to the external help page goes just before the last FAQ
            items.addAll(data.faqs.dropLast(1).map {
                HelpItem.QAItem(it.question, it.answer)
            })
            items.add(HelpItem.FaqLink(context.getText(R.string.banking_help_title), moreFaqUrl))
            data.faqs.lastOrNull()?.let {
                items.add(HelpItem.QAItem(it.question, it.answer))
            }
        }

        helpItems.clear()
        helpItems.addAll(items)
    }

    override fun getItemCount(): Int {
        // The extra row is the footer, which has no entry in helpItems.
        return helpItems.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With four stored rows, positions 0 to 3 come from the list and position 4 is the footer.
        // Both QAItem and FaqLink use the FAQ layout.
        return when {
            // The last row is always shown as the more-FAQs footer
            position == helpItems.size -> {
                VIEW_TYPE_MORE_FAQ_LINK
            }
            helpItems.getOrNull(position) is HelpItem.HelpActionButton -> {
                VIEW_TYPE_HEADER_ITEM
            }
            else -> {
                VIEW_TYPE_QA_ITEM
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_QA_ITEM -> {
                holder as QaViewHolder
                val item = helpItems[position]
                // A FaqLink reuses the FAQ layout but has no answer. It keeps the normal
                // background and never expands.
                val noAnswer = item is HelpItem.FaqLink
                // Only the expanded FAQ turns transparent. Every other row in this layout gets the
                // standard help background.
                holder.itemView.setBackgroundColor(
                    if (noAnswer || selectedPosition != position) {
                        ContextCompat.getColor(holder.itemView.context, R.color.help_item_background)
                    } else {
                        Color.TRANSPARENT
                    }
                )
                holder.descriptionView.visibility = if (selectedPosition == position && !noAnswer) View.VISIBLE else View.GONE
                when (item) {
                    is HelpItem.QAItem -> {
                        holder.itemView.setOnClickListener(HelpItemToggleListener(this, holder))
                        // Clearing the icon is needed because this holder may have been recycled
                        // from a link row that showed one.
                        holder.titleView.setCompoundDrawables(null, null, null, null)
                        holder.titleView.text = item.question
                        // The predicate strips spaces and control characters from both ends, as
                        // String.trim does.
                        holder.descriptionView.text = item.answer.trim { it <= ' ' }
                    }
                    is HelpItem.FaqLink -> {
                        // The icon is tinted grey. If the drawable cannot be loaded, the row shows
                        // no icon.
                        val icon = context.getDrawable(R.drawable.ic_ext_link)?.also {
                            it.setTint(context.getColor(R.color.alvorio_grey))
                        }

                        holder.itemView.setOnClickListener(HelpLinkClickListener(this, item))
                        // The icon goes in the end slot, with its bounds taken from its intrinsic
                        // size.
                        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                        holder.titleView.text = item.text
                    }
                    else -> {}
                }
            }
            VIEW_TYPE_MORE_FAQ_LINK -> {
                holder as MoreFaqsViewHolder
                // Without calling support, the footer text is replaced by the email wording,
                // formatted with the display phone number. Otherwise the layout's text is kept.
                val canMakeCalls = canMakeCalls(holder.itemView.context)
                if (!canMakeCalls) {
                    holder.moreFaqsView.text = holder.moreFaqsView.context.getString(R.string.help_more_faqs_email, data.phoneNumberDisplay)
                }
                val text = SpannableString.valueOf(holder.moreFaqsView.text)
                // The parent onClick opens data.url, and the override then logs the click together
                // with that URL.
                text.setSpan(object : URLSpan(data.url) {
                    override fun onClick(widget: View) {
                        super.onClick(widget)
                        presenter.fragment.analytics.logEventWithParameters(
                            "More FAQs button clicked",
                            AnalyticsParameter(AnalyticsParameterKey.URL, data.url)
                        )
                    }
                }, 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The colour span covers the same range as the link, so only the clickable part is
                // styled as a link.
                text.setSpan(ForegroundColorSpan(ContextCompat.getColor(holder.moreFaqsView.context, R.color.link)), 0, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.moreFaqsView.text = text
                // Without LinkMovementMethod, taps on the TextView would not reach the URLSpan.
                holder.moreFaqsView.movementMethod = LinkMovementMethod.getInstance()
            }
            VIEW_TYPE_HEADER_ITEM -> {
                holder as TitleViewHolder
                // The safe cast leaves the title null rather than throwing if the row is not an
                // action button.
                val item = helpItems[position] as? HelpItem.HelpActionButton
                holder.titleView.text = item?.title
                holder.itemView.setOnClickListener(HelpItemClickListener(this, helpItems[position]))
            }
            // Builds a button label, putting an icon before the title when iconResId is set.
            VIEW_TYPE_FIXED_BUTTON_ITEM, VIEW_TYPE_ACTION_BUTTON -> {
                holder as ButtonViewHolder
                val item = helpItems[position] as? HelpItem.HelpActionButton
                item?.let {
                    holder.button.text = if (item.iconResId != null) {
                        val iconText = it.title
                        try {
                            val drawable = ContextCompat.getDrawable(context, item.iconResId)
                            if (drawable != null) {
                                // "AB" is a placeholder that the icon span replaces
                                val text = SpannableString("AB  $iconText")
                                // ImageSpan draws using the drawable's bounds, so they are set to
                                // its intrinsic size before the span is made.
                                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                                val image = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
                                text.setSpan(image, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                text
                            } else {
                                iconText
                            }
                        } catch (e: Exception) {
                            iconText
                        }
                    } else {
                        it.title
                    }
                    holder.button.isEnabled = it.isEnabled
                    holder.button.setOnClickListener(HelpActionClickListener(this, it))
                }
            }

            else -> throw IllegalArgumentException("Item type ${getItemViewType(position)} is not implemented.")
        }
    }

    /**
     * Unknown view types fall through to the FAQ layout here, whereas onBindViewHolder throws for
     * them.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View
        return when (viewType) {
            VIEW_TYPE_MORE_FAQ_LINK -> {
                itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.footer_help, viewGroup, false)
                MoreFaqsViewHolder(itemView)
            }
            VIEW_TYPE_HEADER_ITEM -> {
                itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_help_action, viewGroup, false)
                TitleViewHolder(itemView)
            }
            VIEW_TYPE_ACTION_BUTTON -> {
                itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_help_button_primary, viewGroup, false)
                ButtonViewHolder(itemView)
            }
            VIEW_TYPE_FIXED_BUTTON_ITEM -> {
                itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_help_button_branded, viewGroup, false)
                ButtonViewHolder(itemView)
            }
            else -> {
                itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_help, viewGroup, false)
                QaViewHolder(itemView)
            }
        }
    }

    /**
     * Runs one HelpAction, and every HelpAction value has a branch. Each one works through the
     * presenter's fragment, for analytics and to start activities.
     */
    fun handleAction(action: HelpAction) {
        when (action) {
            HelpAction.SHOW_WHATS_NEW -> {
                presenter.shopperAnalytics.logEvent("Replay walkthrough")
                presenter.fragment.startActivity(Intent(presenter.fragment.activity, WalkthroughActivity::class.java))
            }
            HelpAction.CALL_CUSTOMER_SERVICE -> {
                // Requires presenter.help to be loaded; the !! throws NullPointerException
                // otherwise.
                val number = presenter.help!!.phoneNumber
                presenter.fragment.run {
                    analytics.logEventWithLabel("Contact Us phone call made", "Contact Us phone call made")
                    dialNumber(activity, number)
                }
            }
            HelpAction.NAVIGATE_TO_CONTACT_US -> {
                // Opens the contact screen through its intent factory, with the fragment's
                // activity as context.
                presenter.fragment.startActivity(ContactUsActivity.IntentFactory.createIntent(presenter.fragment.activity))
            }
        }
    }

    /**
     * Views are looked up once when the holder is created and reused on every bind.
     */
    internal class QaViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val descriptionView: TextView = itemView.findViewById(R.id.description)
    }

    internal class MoreFaqsViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val moreFaqsView: TextView = itemView.findViewById(R.id.more_faqs)
    }

    internal class TitleViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.title)
    }

    internal class ButtonViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val button: Button = itemView.findViewById(R.id.button)
    }

    /**
     * Stored row kinds. QAItem expands in place, HelpActionButton carries a HelpAction, and
     * FaqLink carries a URL.
     */
    sealed class HelpItem {
        data class QAItem(
            val question: String,
            val answer: String
        ) : HelpItem()

        data class HelpActionButton(
            val title: String,
            val action: HelpAction,
            val isEnabled: Boolean = true,
            @DrawableRes val iconResId: Int? = null
        ) : HelpItem()

        /**
         * The text is a CharSequence so that styled resource text from getText keeps its spans.
         */
        data class FaqLink(
            val text: CharSequence,
            val url: String
        ) : HelpItem()
    }

    /**
     * View type ids. They must stay distinct, since RecyclerView pools holders by type.
     */
    companion object {
        private const val VIEW_TYPE_QA_ITEM = 0
        private const val VIEW_TYPE_MORE_FAQ_LINK = 1
        private const val VIEW_TYPE_HEADER_ITEM = 2
        private const val VIEW_TYPE_ACTION_BUTTON = 3
        private const val VIEW_TYPE_FIXED_BUTTON_ITEM = 4
    }
}
