/*
 * Displays one timeline event as a row: init inflates the layout, finds the child views, tints the
 * progress spinner and injects the presenter. bind() stores the event on that presenter, then
 * writes icon, description, date and title back through the presenter's view, which is this
 * class's TimelineListItemView setters. Expansion state is an AtomicBoolean owned by the event and
 * shared with the show-more button's presenter, so it carries over when the row is rebound. Rich
 * descriptions are parsed as HTML, and their URL spans are swapped for presenter-backed spans.
 */
package nz.co.alvorio.android.ui.timeline

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.view.OneShotPreDrawListener

import compat.ColorCompat

import app.dates.DateFormats

import app.crypto.ConfigProvider

import res.DrawableLoader

import injection.TimelineListItemModule

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import app.utils.enableSpanClicks

import nz.co.alvorio.android.app.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.model.TimeLineEvent
import nz.co.alvorio.android.presenter.PresenterUrlSpan
import nz.co.alvorio.android.presenter.TimelineListItemPresenter
import nz.co.alvorio.android.ui.IndexedClickListener
import nz.co.alvorio.android.ui.text.FontManager
import nz.co.alvorio.android.ui.widget.overrides.TextView

import app.ui.showmore.EllipsisVisibilityRunnable
import app.ui.showmore.ShowMoreLessPresenter

import views.TimelineListItemView

public class TimelineListItem(context: Context, itemListener: ItemListener, fontManager: FontManager) :
    LinearLayout(context), TimelineListItemView {

    public val fontManager = fontManager

    /**
     * Assigned only by the inject call in init, and reading it before then throws because it is
     * lateinit; bind relies on that injection having finished.
     */
    public lateinit var presenter: TimelineListItemPresenter @Inject set

    public val dateView: TextView
    public val descriptionView: TextView
    public val dividerView: View
    public val iconView: ImageView
    public val openPdfView: View
    public val progressBarContainer: View
    public val showMoreLessButton: ShowMoreLessButton
    public val titleView: TextView

    /**
     * The views are looked up before injection, so the module built from this instance gets an
     * object whose view fields are already assigned.
     */
    init {
        inflate(context, R.layout.item_timeline_list, this)

        iconView = findViewById(R.id.timelineListItem_icon)
        dateView = findViewById(R.id.timelineListItem_date)
        titleView = findViewById(R.id.timelineListItem_title)
        descriptionView = findViewById(R.id.timelineListItem_description)
        showMoreLessButton = findViewById(R.id.showMoreLessButton)
        openPdfView = findViewById(R.id.open_pdf)
        progressBarContainer = findViewById(R.id.timelineListItem_progressBarContainer)
        dividerView = findViewById(R.id.timelineListItem_divider)

        // MULTIPLY mode multiplies the spinner drawable's colours by the brand colour, tinting it
        // in place.
        findViewById<ProgressBar>(R.id.timelineListItem_progressBar)
            .indeterminateDrawable
            .setColorFilter(
                ColorCompat.ColorReader.getColor(getContext(), R.color.brand),
                PorterDuff.Mode.MULTIPLY
            )

        (context.applicationContext as AlvorioApplication).component
            .timelineListItemComponent(TimelineListItemModule(this))
            .inject(this)
        setOnClickListener(IndexedClickListener(7, this, itemListener))
    }

    /**
     * The same choice applies to date, title and description: unread gives the bold font with
     * high-emphasis colour, and read gives the regular font with medium-emphasis colour.
     */
    private fun setTextStyle(isUnread: Boolean) {
        val boldFont: FontManager.Font = FontManager.Font.Bold
        val regularFont: FontManager.Font = FontManager.Font.Regular
        val dateFont = if (isUnread) boldFont else regularFont
        val dateTextColor = if (isUnread) R.color.high_emphasis_text_on_light_background else R.color.medium_emphasis_text_on_light_background
        dateView.setTypeface(fontManager.loadTypeface(dateFont))
        dateView.setTextColorResource(dateTextColor)
        val titleFont = if (isUnread) boldFont else regularFont
        val titleTextColor = if (isUnread) R.color.high_emphasis_text_on_light_background else R.color.medium_emphasis_text_on_light_background
        titleView.typeface = fontManager.loadTypeface(titleFont)
        titleView.setTextColorResource(titleTextColor)
        val descriptionFont = if (isUnread) boldFont else regularFont
        val descriptionFontColor = if (isUnread) R.color.high_emphasis_text_on_light_background else R.color.medium_emphasis_text_on_light_background
        descriptionView.typeface = fontManager.loadTypeface(descriptionFont)
        descriptionView.setTextColorResource(descriptionFontColor)
    }

    /**
     * validMarginTypes must have at least two entries, because index 1 is read. consumers may be
     * null, in which case no consumer name is added.
     */
    fun bind(
        item: TimeLineEvent,
        validMarginTypes: Array<MarginType>,
        consumers: SparseArray<Property>?,
        nameFormatter: ConfigProvider
    ) {
        val context = context
        presenter.event = item
        val type = presenter.event.type
        // When the type has no icon resource, setIcon is not called, so a reused row keeps
        // whatever icon it showed before.
        val iconRes = presenter.icons[type]
        val view = presenter.view
        if (iconRes != null) {
            val icon = DrawableLoader.create(iconRes, context.theme, context.resources)
            // Read notifications get a tinted icon
            if (icon != null && "notification_events" == presenter.event.type && presenter.event.isRead()) {
                // mutate comes before the colour filter so the tint stays on this drawable and
                // does not spread to others sharing its constant state.
                icon.mutate()
                icon.setColorFilter(presenter.readColorFilter)
                view.setIcon(icon)
            } else {
                view.setIcon(icon)
            }
        }

        // A rich (HTML) description wins. Otherwise multilineDescription is used, and it must not
        // be null or the !! throws.
        var description = presenter.event.richDescription
        val separator: String
        val isRich: Boolean
        if (description == null) {
            description = presenter.event.multilineDescription!!
            // The separator matches the format: a newline for plain text, or <br> for HTML, so the
            // prefix breaks onto its own line either way.
            separator = "\n"
            isRich = false
        } else {
            separator = "<br>"
            isRich = true
        }
        // Prefix the consumer name when there is more than one property
        if (consumers != null) {
            // If the id has no entry in consumers, or format returns null, consumerName is null
            // and the description stays unprefixed.
            val consumerName = nameFormatter.format(consumers.get(presenter.event.consumerId))
            // Example: consumerId 5 among two properties with name "Flat 2" gives "Flat 2<br>"
            // plus the description. A consumerId of 0, or a single property, adds no prefix.
            if (presenter.event.consumerId != 0 && consumers.size() > 1 && consumerName != null) {
                description = consumerName + separator + description
            }
        }
        if (isRich) {
            view.setRichDescription(description)
        } else {
            view.setDescription(description)
        }
        view.setDate(DateFormats.formatDate(item.date))
        view.setTitle(item.title)

        // The button's presenter holds this same AtomicBoolean, so toggling it updates the event's
        // own expanded flag.
        val expanded: AtomicBoolean = item.isExpanded()
        val buttonPresenter: ShowMoreLessPresenter = showMoreLessButton.presenter
        buttonPresenter.expanded = expanded
        showMoreLessButton.targetTextViewFull = descriptionView
        showMoreLessButton.refresh()
        if (expanded.get()) {
            showMoreLessButton.expand(false)
            showMoreLessButton.visibility = View.VISIBLE
        } else {
            showMoreLessButton.collapse(false)
            val target = showMoreLessButton.targetTextViewFull
            // Ellipsis can only be measured once the text has a layout, so the runnable is
            // deferred to the next pre-draw and then runs once.
            OneShotPreDrawListener.add(target, EllipsisVisibilityRunnable(target, showMoreLessButton))
        }

        // INVISIBLE rather than GONE keeps the row's layout stable. The PDF control appears only
        // for a positive txnId.
        openPdfView.visibility = if (presenter.event.txnId > 0) View.VISIBLE else View.INVISIBLE
        progressBarContainer.visibility = if (presenter.event.isLoading()) View.VISIBLE else View.INVISIBLE
        // Only the second entry is checked. List hides the divider, while None and Section show
        // it.
        val marginType = validMarginTypes[1]
        if (marginType != MarginType.None && marginType != MarginType.Section) {
            dividerView.visibility = View.INVISIBLE
        } else {
            dividerView.visibility = View.VISIBLE
        }
        titleView.requestLayout()
        // Bold styling applies only to unread events of type notification_events; every other
        // event is drawn in the read style.
        setTextStyle("notification_events" == presenter.event.type && !presenter.event.isRead())
    }

    override fun setDate(str: String) {
        dateView.text = str
    }

    override fun setDescription(str: String) {
        descriptionView.text = str
    }

    override fun setIcon(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
    }

    override fun setRichDescription(str: String) {
        // The parsed result is copied into a builder so spans can be replaced in the copy while
        // iterating the span array taken from the original.
        val linkedDescription = Html.fromHtml(str) as Spannable
        val description: SpannableStringBuilder = SpannableStringBuilder(linkedDescription)
        for (span in linkedDescription.getSpans(0, linkedDescription.length, URLSpan::class.java)) {
            val start = description.getSpanStart(span)
            val end = description.getSpanEnd(span)
            val flags = description.getSpanFlags(span)
            // A span must have a valid start and a positive end before it is replaced; spans
            // failing this are left as ordinary URLSpans.
            if (start >= 0 && end > 0) {
                description.setSpan(
                    PresenterUrlSpan(presenter, span, getContext()),
                    start,
                    end,
                    flags
                )
                // The original span is removed after its replacement is set at the same range and
                // flags, so only the presenter-backed span handles the click.
                description.removeSpan(span)
            }
        }
        descriptionView.text = description
        descriptionView.enableSpanClicks(description)
    }

    override fun setTitle(str: String) {
        titleView.text = str
    }

    /**
     * bind treats List differently from the other two values: List hides the divider, while None
     * and Section show it.
     */
    public enum class MarginType {
        None,
        List,
        Section
    }

    public interface ItemListener {}
}
