/*
 * Shows the detail screen for one product passed in the "arg_product" argument. onAttach builds a
 * Dagger subcomponent around the fragment and product, which injects the presenter and trackers.
 * onCreateView, onViewCreated and onStart then bind the layout, wire icons and buttons, and fill
 * every text from the presenter's product, cart and session. The purchase button's state is chosen
 * from cart, sold-out, got-it and pack flags. Button taps go through onClick, which logs an
 * analytics event and starts an activity, and onStop cancels any product load that onStart began.
 */
package nz.co.alvorio.android.ui.shop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.paymentui.ProductClickListener
import app.paymentui.ProductImageLoader
import app.ui.binding.ProductDetailBinding
import java.util.GregorianCalendar
import java.util.Locale
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.Product
import nz.co.alvorio.android.model.analytics.AnalyticsParameter
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey
import nz.co.alvorio.android.module.ProductDetailHolder
import nz.co.alvorio.android.presenter.ProductDetailPresenter
import nz.co.alvorio.android.product.rates.ProductRatesFragment
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.rates.YourRatesActivity
import nz.co.alvorio.android.util.BottomInsetListener
import analytics.AnalyticsTracker
import app.logging.CrashReporter
import res.DrawableLoader
import dates.DateUtils

class ProductDetailP4Fragment : Fragment(), View.OnClickListener {

    /**
     * Supplies everything the screen reads: product, session, cart, billingUnitProvider,
     * productDetailInteractor and a fragment reference whose members are used as this fragment
     * type. Injection happens only in onAttach when the argument holds a product, and later
     * callbacks rely on that.
     */
    @Inject lateinit var presenter: ProductDetailPresenter

    /**
     * Used only in onAttach to log the screen view.
     */
    @Inject lateinit var analyticsPurchases: AnalyticsTracker

    /**
     * Used by onClick to log each of the three button taps.
     */
    @Inject lateinit var analyticsPowerpackDetail: AnalyticsTracker

    @Inject lateinit var analyticsExtra: CrashReporter

    /**
     * Read-only view of the injected analyticsExtra reporter.
     */
    val crashReporting: CrashReporter
        get() = analyticsExtra

    /**
     * Set in onCreateView and cleared in onDestroyView. Code outside onViewCreated reaches it
     * through safe calls, so those updates do nothing while no view exists.
     */
    var binding: ProductDetailBinding? = null

    /**
     * By this callback onCreateView and onViewCreated have already run, so the binding is set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.apply {
            // LinkMovementMethod makes links inside the HTML description and terms respond to
            // taps; without it they render but do nothing.
            descriptionText.movementMethod = LinkMovementMethod.getInstance()
            termsText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The product is read again here and in onAttachFragment rather than stored, because each
        // of them needs it before or outside the presenter.
        val product = requireArguments().getParcelable<Product>("arg_product")
        // With no product, nothing is injected and no screen view is logged.
        if (product != null) {
            val app = context.applicationContext as AlvorioApplication
            // The holder hands the fragment and product to the subcomponent, which then fills the
            // @Inject fields of this fragment.
            app.component
                .plus(ProductDetailHolder(this, product))
                .inject(this)
            // For a product named "Weekend Pack" this logs "Product detail: Weekend Pack".
            analyticsPurchases.logScreen(String.format("Product detail: %1\$s", product.name))
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        // Untagged child fragments are ignored.
        if (fragment.tag == null) {
            return
        }
        when (fragment.tag) {
            "product_rates" -> {
                val product = requireArguments().getParcelable<Product>("arg_product")
                if (product == null) {
                    return
                }
                // The child tagged "product_rates" is assumed to be a ProductRatesFragment; the
                // cast throws for any other type.
                val productRatesFragment = fragment as ProductRatesFragment
                productRatesFragment.productId = product.productId
            }
        }
    }


    fun finishWithResult() {
        // The result is set before finish so that the calling activity receives RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    /**
     * Receives taps from the three buttons registered in onViewCreated. Each branch reads product
     * data from the presenter, logs an event with the tracker on the presenter's fragment, then
     * starts an activity.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.powerpackExplainedButton -> presenter.apply {
                // The current account is the input both for the billing unit and for the power
                // copy text passed on as extras.
                val model = session.currentAccount()
                val name = product.name
                val isPremiumPack = product.isPremiumPack
                val billingUnit = billingUnitProvider.billingUnit(model)
                val powerCopy = model.powerCopy
                fragment.let {
                    // The event carries the product name as its PRODUCT parameter.
                    it.analyticsPowerpackDetail.logEvent(
                        "Clicked powerpack explained button",
                        arrayOf(AnalyticsParameter(AnalyticsParameterKey.PRODUCT, name))
                    )
                    // Passes the premium flag, billing unit and power copy as three extras.
                    it.startActivity(
                        Intent(it.requireContext(), PowerpackExplainedActivity::class.java)
                            .putExtra("extra_premium_pack", isPremiumPack)
                            .putExtra("extra_billing_unit", billingUnit)
                            .putExtra("extra_power_copy", powerCopy)
                    )
                }
            }
            R.id.dollarsPerDayButton -> presenter.apply {
                val name = product.name
                val isFuturePack = product.isFuturePack
                fragment.let {
                    it.analyticsPowerpackDetail.logEvent(
                        "Clicked dollars per day button",
                        arrayOf(AnalyticsParameter(AnalyticsParameterKey.PRODUCT, name))
                    )
                    // Only the future-pack flag is passed on.
                    it.startActivity(
                        Intent(it.context, DollarsPerDayActivity::class.java)
                            .putExtra("extra_future_pack", isFuturePack)
                    )
                }
            }
            R.id.ratesButton -> presenter.apply {
                val name = product.name
                fragment.let {
                    // Logged with a free-text label, e.g. "Clicked rates link for Weekend Pack".
                    it.analyticsPowerpackDetail.logEventWithLabel(
                        "Clicked rates link",
                        String.format("Clicked rates link for %s", name)
                    )
                    it.startActivity(Intent(it.context, YourRatesActivity::class.java))
                }
            }
        }
    }


    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_product_detail_p4, container, false)

        binding = ProductDetailBinding.bind(view)

        // The returned root is the inflated view the binding was built from.
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view tree; the fragment can outlive its view.
        binding = null
    }

    /**
     * Repopulates the whole screen on each start, so the cart and product state shown is current
     * each time the fragment becomes visible.
     */
    override fun onStart() {
        super.onStart()

        presenter.apply {
            val productName = product.name

            fragment.let {
                it.binding?.productName?.text = productName
                // GIF products show secondaryImageUrl instead of imageUrl.
                val imageUrl = if (product.hasGifImage())
                    product.secondaryImageUrl  else product.imageUrl

                // Registered as a pre-draw listener, so the loader runs once the image view is
                // laid out and about to draw.
                it.binding?.productImage?.viewTreeObserver?.addOnPreDrawListener(
                    ProductImageLoader(it, imageUrl)
                )

                val description = product.description
                it.binding?.apply {
                    // HTML rendering folds plain newlines into spaces, so each "\n" becomes "<br
                    // />"; "Line one\nLine two" then shows on two lines.
                    descriptionText.text =
                        Html.fromHtml(description.replace("\n", "<br />"))
                }

                val terms = product.terms
                it.binding?.apply {
                    termsText.text =
                        Html.fromHtml(terms.replace("\n", "<br />"))
                }

                val costPerDay = product.costPerDay
                // A null daily cost hides the row; otherwise it is formatted as decimal currency
                // and shown.
                if (costPerDay == null) {
                    it.binding?.costPerDayText?.visibility = View.GONE
                } else {
                    it.binding?.apply {
                        costPerDayText.text = Html.fromHtml(it.getString(
                            R.string.cost_per_day_title,
                            MoneyFormats.DECIMAL_CURRENCY.format(costPerDay.toDouble())
                        ))

                        costPerDayText.visibility = View.VISIBLE
                    }
                }

                // Cart membership is checked by wrapping the product in a ShopProduct.
                val isInCart = cart.isInCart(ShopProduct(product))
                val isSoldOut = product.isSoldOut
                // Purchase button state, by priority: hidden if in cart or sold out, disabled "got
                // it" states, an add-to-cart button for packs, otherwise an asynchronous product
                // load.
                if (isInCart || isSoldOut) {
                    it.binding?.purchaseButton?.visibility = View.GONE
                } else if (product.isGotIt) {
                    val nextAvailableDate = product.nextAvailableDate
                    if (nextAvailableDate != null) {
                        // A new GregorianCalendar holds the current time, so this counts days from
                        // now until the next available date.
                        val calendar = GregorianCalendar(Locale.ENGLISH)
                        val calendarDate = calendar.time
                        val daysToAvailable = DateUtils.daysBetween(calendarDate, nextAvailableDate)
                        // For example, 3 days away gives the got_it_until plural with quantity 3,
                        // and the button stays disabled.
                        if (daysToAvailable > 0)  {
                            it.binding?.run {
                                purchaseButton.setBackgroundResource(R.drawable.button_got_it)
                                purchaseButton.text =
                                    Html.fromHtml(it.resources.getQuantityString(R.plurals.got_it_until, daysToAvailable, daysToAvailable))
                                purchaseButton.isEnabled = false
                            }
                        } else {
                            // When the date is today or past, the text switches to buy_now but the
                            // button is still disabled.
                            it.binding?.run {
                                purchaseButton.setBackgroundResource(R.drawable.button_got_it)
                                purchaseButton.text =
                                    Html.fromHtml(it.getString(R.string.buy_now))
                                purchaseButton.isEnabled = false
                            }
                        }
                    } else {
                        // Got-it with no next date shows the plain got_it label.
                        it.binding?.run {
                            purchaseButton.setBackgroundResource(R.drawable.button_got_it)
                            purchaseButton.setText(R.string.got_it)
                            purchaseButton.isEnabled = false
                        }
                    }
                } else if (product.isPack) {
                    it.binding?.run {
                        purchaseButton.setBackgroundResource(R.drawable.button_got_it)
                        purchaseButton.setText(R.string.add_to_cart)
                        purchaseButton.visibility = View.VISIBLE
                        // Only packs get a purchase click handler here; the listener is given the
                        // fragment and 0.
                        purchaseButton.setOnClickListener(
                            ProductClickListener(it, 0)
                        )
                    }
                } else {
                    // Other products show a loading dialog and ask the interactor to load them
                    // using the presenter. onStop cancels that subscription if it is still active.
                    LoadingDialog.show(it.activity, false)
                    productDetailInteractor.loadProduct(this)
                }

                // Packs show per-pack price and value at font sizes 16 and 21. Others show
                // reference price and value, both at size 20.
                if (product.isPack) {
                    val pricePerPack = product.pricePerPack
                    val valuePerPack = product.valuePerPack
                    it.binding?.run {
                        pricePerPackText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(R.dimen.font_16))
                        // The pack price is bolded, e.g. "<b>$4.50</b>", with the exact symbol and
                        // format set by DECIMAL_CURRENCY.
                        pricePerPackText.text = Html.fromHtml(
                            String.format(
                                "<b>%1\$s</b>",
                                MoneyFormats.DECIMAL_CURRENCY.format(pricePerPack.toDouble())
                            )
                        )
                        valuePerPackText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(R.dimen.font_21))
                        valuePerPackText.text = Html.fromHtml(
                            it.getString(
                                R.string.buy_powerpack_p4,
                                MoneyFormats.DECIMAL_CURRENCY.format(valuePerPack.toDouble())
                            )
                        )
                    }

                    // Plain text with the product name inserted; it is not parsed as HTML.
                    val productDescription = it.getString(
                        R.string.powerpack_pack_description,
                        productName
                    )
                    it.binding?.run {
                        packDescriptionText.text = productDescription
                        packDescriptionText.visibility = View.VISIBLE
                    }

                    // Days per pack picks the plural form by its own count and also fills it in;
                    // null hides the row.
                    val daysPerPack = product.daysPerPack
                    if (daysPerPack != null) {
                        it.binding?.run {
                            daysPerPackText.text = Html.fromHtml(
                                daysPerPackText.resources.getQuantityString(
                                    R.plurals.days_given_powerpack,
                                    daysPerPack,
                                    daysPerPack
                                )
                            )
                            daysPerPackText.visibility = View.VISIBLE
                        }
                    } else {
                        it.binding?.daysPerPackText?.visibility = View.GONE
                    }
                } else {
                    val price = product.referencePrice
                    val value = product.referenceValue
                    it.binding?.run {
                        pricePerPackText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(R.dimen.font_20))
                        // The non-pack price uses the whole-currency format, while the value keeps
                        // decimals.
                        pricePerPackText.text = Html.fromHtml(
                            it.getString(R.string.price_per_pack_p4,
                            MoneyFormats.DECIMAL_CURRENCY_WHOLE.format(price.toDouble())))
                        valuePerPackText.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(R.dimen.font_20))
                        valuePerPackText.text =
                            Html.fromHtml(it.requireContext().getString(R.string.value_per_powerpack_p4,
                            MoneyFormats.DECIMAL_CURRENCY.format(value.toDouble())))
                    }

                    // The description uses the same reference price again, in whole-currency form.
                    val totalPrice = product.referencePrice

                    val productDescription = it.getString(
                        R.string.powerpack_price_description,
                        MoneyFormats.DECIMAL_CURRENCY_WHOLE.format(totalPrice.toDouble()),
                        productName
                    )
                    it.binding?.run {
                        packDescriptionText.text = productDescription
                        packDescriptionText.visibility = View.VISIBLE
                    }
                }

                // Power value and its description are shown for every product.
                val powerValue = product.powerValue
                val powerValueDescription = product.powerValueDescription
                it.binding?.run {
                    powerValueText.text = Html.fromHtml(
                        it.getString(
                            R.string.powerpack_given_p4,
                            MoneyFormats.DECIMAL_CURRENCY.format(powerValue.toDouble()),
                            powerValueDescription
                        )
                    )
                    powerValueText.visibility = View.VISIBLE
                }

                val premiumDescription = product.premiumProductDescription
                if (premiumDescription != null) {
                    it.binding?.run {
                        premiumDescriptionText.text = premiumDescription
                        // Even when a premium description exists, it is visible only if the
                        // has_premium_products resource flag is true.
                        premiumDescriptionText.visibility = if (it.resources.getBoolean(R.bool.has_premium_products)) View.VISIBLE else View.GONE
                    }
                } else {
                    it.binding?.premiumDescriptionText?.visibility = View.GONE
                }

                val premiumPrice = product.premiumPrice
                val premiumPriceDescription = product.premiumPriceTotalDescription
                // The premium price row needs both the price and its description; missing either
                // hides it.
                if (premiumPrice != null && premiumPriceDescription != null) {
                    it.binding?.run {
                        premiumPriceText.text = Html.fromHtml(
                            it.getString(
                                R.string.det_premium_price_p4,
                                MoneyFormats.DECIMAL_CURRENCY.format(premiumPrice.toDouble()),
                                premiumPriceDescription
                            )
                        )
                        premiumPriceText.visibility = View.VISIBLE
                    }
                } else {
                    it.binding?.premiumPriceText?.visibility = View.GONE
                }

                // The maximum row is only made visible and filled, never hidden, so when its
                // values are missing it keeps its layout default. Packs use a count plural, and
                // other products use price amounts.
                if (product.isPack) {
                    val maxPurchaseQuantity = product.maxQuantity
                    val maxQuantityDescription = product.maxQuantityDescription
                    if (maxPurchaseQuantity != null && maxQuantityDescription != null) {
                        it.binding?.run {
                            maxQuantityText.visibility = View.VISIBLE
                            // The quantity both selects the plural form and is its first format
                            // argument, followed by the description.
                            maxQuantityText.text = Html.fromHtml(
                                it.resources.getQuantityString(
                                    R.plurals.max_purchase_price,
                                    maxPurchaseQuantity,
                                    maxPurchaseQuantity,
                                    maxQuantityDescription
                                )
                            )
                        }
                    }
                } else {
                    val maxPurchasePrice = product.maxPurchasePrice
                    val maxQuantityDescription = product.maxQuantityDescription
                    val remainingPrice = product.remainingPrice
                    // Needs both the maximum price and the remaining amount; the description is
                    // passed as given.
                    if (maxPurchasePrice != null && remainingPrice != null) {
                        it.binding?.run {
                            maxQuantityText.visibility = View.VISIBLE
                            maxQuantityText.text = Html.fromHtml(
                                it.getString(R.string.max_purchase_price, MoneyFormats.DECIMAL_CURRENCY.format(maxPurchasePrice.toDouble()), maxQuantityDescription, MoneyFormats.DECIMAL_CURRENCY.format(remainingPrice.toDouble()))
                            )
                        }
                    }
                }

                // The discount uses the DECIMAL_CENTS format and is hidden when the product does
                // not ask to display it.
                if (product.isDisplayPercentageDiscount) {
                    val percentageDiscount = product.percentageDiscount
                    it.binding?.run {
                        percentageDiscountText.text = Html.fromHtml(
                            percentageDiscountText.resources.getString(R.string.percentage_discount, MoneyFormats.DECIMAL_CENTS.format(percentageDiscount.toDouble()))
                        )
                        percentageDiscountText.visibility = View.VISIBLE
                    }
                } else {
                    it.binding?.percentageDiscountText?.visibility = View.GONE
                }

                // This only hides the rates button. Its initial visibility comes from the
                // show_rates_button flag in onViewCreated.
                if (product.isFuturePack || session.isMock) {
                    it.binding?.ratesButton?.visibility = View.GONE
                }

                // The footer follows sold-out and got-it state only. It can still show when the
                // product is already in the cart.
                if (isSoldOut || product.isGotIt) {
                    it.binding?.footerView?.visibility = View.GONE
                } else {
                    it.binding?.footerView?.visibility = View.VISIBLE
                }

            }
        }
    }

    override fun onStop() {
        super.onStop()
        presenter.productDetailInteractor.apply {
            // Unsubscribing only while still subscribed stops a pending load from onStart from
            // delivering after the fragment stops.
            if (!subscription.isUnsubscribed) subscription.unsubscribe()
        }
    }

    /**
     * Runs right after onCreateView has set the binding, which makes the non-null assertion hold
     * here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            // The scroll container receives window insets through BottomInsetListener, constructed
            // with false.
            ViewCompat.setOnApplyWindowInsetsListener(productScrollContainer, BottomInsetListener(false))
            // Each row gets a themed left-side icon at its intrinsic size; the cost-per-day icon
            // loads through resources directly, the rest through DrawableLoader.
            val costPerDayIcon = resources.getDrawable(R.drawable.ic_powerpack_arrow, requireContext().theme)
            costPerDayText.setCompoundDrawablesWithIntrinsicBounds(costPerDayIcon, null, null, null)

            val powerValueIcon = DrawableLoader.load(R.drawable.ic_dollars_per_day_arrow, requireContext().theme, resources)
            powerValueText.setCompoundDrawablesWithIntrinsicBounds(powerValueIcon, null, null, null)

            val premiumPriceIcon = DrawableLoader.load(R.drawable.ic_add_powerpack, requireContext().theme, resources)
            premiumPriceText.setCompoundDrawablesWithIntrinsicBounds(premiumPriceIcon, null, null, null)

            val daysPowerPackIcon = DrawableLoader.load(R.drawable.ic_days_powerpack, requireContext().theme, resources)
            daysPerPackText.setCompoundDrawablesWithIntrinsicBounds(daysPowerPackIcon, null, null, null)

            // Each of the three buttons is shown or hidden by its own boolean resource, and all of
            // them route taps to onClick.
            powerpackExplainedButton.visibility =
                if (resources.getBoolean(R.bool.show_powerpack_explained)) View.VISIBLE else View.GONE
            powerpackExplainedButton.setOnClickListener(this@ProductDetailP4Fragment)
            ratesButton.visibility = if (resources.getBoolean(R.bool.show_rates_button)) View.VISIBLE else View.GONE
            ratesButton.setOnClickListener(this@ProductDetailP4Fragment)
            dollarsPerDayButton.visibility = if (resources.getBoolean(R.bool.show_dollars_per_day)) View.VISIBLE else View.GONE
            dollarsPerDayButton.setOnClickListener(this@ProductDetailP4Fragment)
        }
    }
}
