/*
 * Inflates an account selector into this frame, injects its presenter, and applies colours,
 * tracking flags and click behaviour from the XML attributes. The init block runs initViews, so
 * injection happens before any attribute is read, because reading the attributes writes into
 * presenter fields. bindAccount later uses those fields, tapTracked and accountActions.expanded,
 * to decide what to show. For a given customer and account, it hides or shows the chooser and an
 * unread badge for the other accounts, and picks a property count, a property list or a single
 * property.
 */
package nz.co.alvorio.android.ui.view

import bindings.AccountSelectorBinding
import accountchooser.AccountChooserLauncher
import accountselector.DisplayArgs
import app.ui.dashboardclicks.AccountSelectorClickListener
import compat.ColorCompat
import styles.Styleables
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.ui.widget.overrides.FrameLayout

class AccountSelectorOverviewView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Injected in initViews; gaEventLabel is also assigned there from the attributes.
     */
    lateinit var presenter: AccountChooserLauncher
    lateinit var gaEventLabel: String
    val binding: AccountSelectorBinding?

    init {
        // Inflated with attachToRoot false and then added by hand, so the binding is built from
        // the inflated child.
        val view = LayoutInflater.from(context).inflate(R.layout.view_account_selector, this, false)
        addView(view)
        binding = AccountSelectorBinding.bind(view)
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        binding?.let { binding ->
            val appComponent =
                (context.applicationContext as AlvorioApplication).component
            // Injection must come first: the click listener and the attribute handling below both
            // use presenter.
            appComponent.createDisplayInjector(
                DisplayArgs(
                    this@AccountSelectorOverviewView,
                    binding.iconView,
                    binding.textView
                )
            ).inject(this@AccountSelectorOverviewView)
            // The label is read when the button is clicked, so the value assigned further down is
            // the one that gets passed.
            binding.button.setOnClickListener { presenter.openAccountChooser(gaEventLabel) }

            // DEFAULT_STYLE is 0 for both default arguments, so values come only from the XML
            // attributes and the theme.
            val arr = context.theme.obtainStyledAttributes(
                attrs,
                Styleables.AccountSelectorOverviewView,
                DEFAULT_STYLE,
                0
            )
            try {
                // A missing label becomes "" rather than null.
                gaEventLabel = arr.getString(2)?: ""
                // Stored on the presenter because bindAccount checks it later to decide whether to
                // keep the view and show the badge.
                presenter.tapTracked = arr.getBoolean(0, false)
                // Read again in bindAccount to choose between the multiple-properties list and a
                // single property.
                presenter.accountActions.expanded =
                    arr.getBoolean(3, false)
                binding?.let { vBinding ->
                    if (arr.getBoolean(1, false)) {
                        setBackgroundColor(ColorCompat.getColor(context, R.color.primary))
                        vBinding.textView.setTextColor(
                            ColorCompat.getColor(
                                context,
                                R.color.white
                            )
                        )
                    } else {
                        setBackgroundColor(ColorCompat.getColor(context, R.color.white_7))
                        vBinding.textView.setTextColor(
                            ColorCompat.getColor(
                                context,
                                R.color.ink
                            )
                        )
                    }

                    // Falls back to massive_blue when the attribute is not set.
                    val headerColour = arr.getColor(
                        4,
                        ColorCompat.getColor(getContext(), R.color.massive_blue)
                    )
                    vBinding.headerPair.first.setBackgroundColor(headerColour)

                    // When set, the image replaces the button and the whole view becomes clickable
                    // through AccountSelectorClickListener; otherwise the button stays as the only
                    // tap target.
                    if (arr.getBoolean(5, false)) {
                        vBinding.imageView.visibility = View.VISIBLE
                        vBinding.button.visibility = View.GONE
                        setOnClickListener(AccountSelectorClickListener(this@AccountSelectorOverviewView))
                    } else {
                        vBinding.imageView.visibility = View.GONE
                        vBinding.button.visibility = View.VISIBLE
                    }
                }
            } finally {
                // Placed in finally so the TypedArray is recycled even if a step above throws.
                arr.recycle()
            }
        }
    }

    /**
     * Inside with, unqualified calls such as setOnClickListener and visibility resolve against
     * presenter.selectorView before this view.
     */
    fun bindAccount(customer: Customer, account: Account) {
        val openProperties = account.activeProperties
        val accountsCount = customer.accountsWithOpenProperties.size
        presenter.let {
            with (it.selectorView) {

                // With at most one account, hide the chooser and disable selection
                if (accountsCount <= 1) {
                    binding?.frameLayout?.visibility = View.GONE
                    setOnClickListener(null)
                    if (!it.tapTracked && openProperties.size <= 1) {
                        visibility = View.GONE
                        return
                    }
                }

                // If customer has more than one account, and there are unread notifications
                // on the other accounts, show the unread count
                if (it.tapTracked && customer.accountsWithOpenProperties.size > 1 && customer.getUnreadNotificationCountExcludingAccount(
                        account
                    ) > 0
                ) {
                    val unreadCount =
                        customer.getUnreadNotificationCountExcludingAccount(account)
                    // detailsPair is destructured into the badge container and its number text.
                    binding?.detailsPair?.let { (frameLayout, numberTextView) ->
                        numberTextView.text =
                            unreadCount.toString()
                        frameLayout.visibility = View.VISIBLE
                    }
                } else {
                    binding?.detailsPair?.first?.visibility = View.GONE
                }

                it.navigator.applyUtilityTypes(customer, openProperties)

                // Show the property and utility details of the account
                val actions = it.accountActions
                val properties = account.activeProperties
                val multipleUtilityTypes = customer.hasMultipleUtilityTypes()
                val propertyView = actions.propertyView
                // With one utility type, 3 active properties and expanded false, the count 3 is
                // shown together with the single property; the full list appears only when
                // expanded is also true.
                if (!multipleUtilityTypes) {
                    if (account.hasMultipleActiveProperties()) {
                        propertyView.showPropertyCount(properties.size)
                    } else {
                        propertyView.hidePropertyCount()
                    }
                    if (account.hasMultipleActiveProperties() && actions.expanded) {
                        propertyView.showMultipleProperties()
                    } else {
                        actions.showSingleProperty(properties)
                    }
                } else {
                    // The flag pairs differ per type; any type other than these three leaves the
                    // utility display unchanged, and the count or single property still follows.
                    when (account.accountUtilityType) {
                        "gas" -> propertyView.showUtilities(false, true)
                        "multiple" -> propertyView.showUtilities(true, true)
                        "electricity" -> propertyView.showUtilities(true, false)
                    }
                    if (account.hasMultipleActiveProperties()) {
                        propertyView.showUtilityPropertyCount(properties.size)
                    } else {
                        actions.showSingleProperty(properties)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Passed as the default style attribute; 0 means no default style attribute is looked up.
         */
        const val DEFAULT_STYLE = 0
    }
}
