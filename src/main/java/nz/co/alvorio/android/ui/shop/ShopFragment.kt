/*
 * Shows products grouped into one list section per product type, and slides a cart panel in,
 * nudges it or hides it as the shopping cart changes. Injection happens in onAttach and views are
 * looked up in onViewCreated. onActivityCreated then reads the arguments and fills the adapter,
 * which needs productList and cartPanel to be set already. Between onStart and onStop the fragment
 * listens on the event bus, and each CartItem event refreshes the list and picks a panel
 * animation. Taps on product rows come back through ProductItemListener and add products to the
 * session's cart, remove them, open a dialog or call the host.
 */
package nz.co.alvorio.android.ui.shop

import res.DrawableLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.paymentui.ProductSectionAdapter
import shoplist.CartPanelClickListener
import shoplist.FadeInEndListener
import shoplist.FadeOutEndListener
import shoplist.CartPanelHiddenListener
import app.results.CartItem
import presenter.ShopPresenter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import com.foound.widget.AmazingListView
import java.util.TreeMap
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AnimationDuration
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.ShoppingCart
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.Product
import nz.co.alvorio.android.model.ProductType
import nz.co.alvorio.android.module.ShopFragmentModule
import nz.co.alvorio.android.ui.BaseFragmentWithCallbacks
import nz.co.alvorio.android.ui.DemoDialogFragment
import nz.co.alvorio.android.ui.dialog.ProductDollarsDialogFragment
import nz.co.alvorio.android.ui.widget.ProductItem
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.DimensionCache
import analytics.AnalyticsTracker

/**
 * Each product row reports its taps through ProductItem.ProductItemListener. The host is reached
 * through the base class's callbacks, which are cast to Callbacks when used.
 */
class ShopFragment : BaseFragmentWithCallbacks<ShopFragment.Callbacks>(), ProductItem.ProductItemListener {

    /**
     * The host implements this. onImageClick calls onProductSelected only when both the
     * ShopProduct and its inner product are non-null.
     */
    interface Callbacks {
        /**
         * Event sent when a product view is selected.
         */
        fun onProductSelected(v: View, product: ShopProduct)

        fun onBuyRequested()
    }

    /**
     * cartSource, eventBus and analytics are never assigned in this class, so they rely on
     * inject(this) in onAttach. Reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var cartSource: ShopPresenter
    lateinit var adapter: ProductSectionAdapter
    /**
     * The four view fields are set in onViewCreated and used by onActivityCreated, onStart and the
     * animations.
     */
    lateinit var productList: AmazingListView
    lateinit var cartPanel: View
    lateinit var fadeView: View
    lateinit var messageView: TextView
    lateinit var eventBus: EventBus
    lateinit var analytics: AnalyticsTracker

    /**
     * Read from the "extra_demo" argument in onActivityCreated, defaulting to false. It decides
     * whether onCreateOptionsMenu inflates the onboarding menu.
     */
    var isDemo = false
    /**
     * Set to true when a slide-in finishes and to false when an empty cart starts hiding the
     * panel.
     */
    var isAnimating = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop
    }

    /**
     * The application context must be an AlvorioApplication, or the cast throws ClassCastException
     * before anything is injected.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context.applicationContext as AlvorioApplication).component
                .createShoppingCartDialogInjector(ShopFragmentModule(this))
                .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true

        productList = view.findViewById<AmazingListView>(R.id.product_list)
        cartPanel = view.findViewById<View>(R.id.cart_panel)
        fadeView = view.findViewById<View>(R.id.fade_view)
        messageView = view.findViewById<TextView>(R.id.message)

        // Apply the window insets to the list.
        val l = BottomInsetListener(true)
        ViewCompat.setOnApplyWindowInsetsListener(productList, l)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // arguments!! throws if the fragment was created without a Bundle. A missing "extra_demo"
        // key just gives false.
        isDemo = arguments!!.getBoolean("extra_demo", false)

        adapter = ProductSectionAdapter(activity, this)
        // If "extra_products" is absent this returns null, and products!! below throws.
        val products = arguments!!.getParcelableArrayList<Product>("extra_products")

        // Group the products by type, one section per type.
        val map = TreeMap<ProductType, MutableList<Product>>()
        for (product in products!!) {
            var list = map[product.productType]
            if (list == null) {
                list = ArrayList()
                map[product.productType] = list
            }
            list.add(product)
        }
        // The adapter's own section list is cleared and refilled in place, then notified once.
        val sections = adapter.sections
        sections.clear()
        for ((type, list) in map) {
            sections.add(Pair(type, list))
        }
        adapter.notifyDataSetChanged()

        productList.setAdapter(adapter)
        val inflater = LayoutInflater.from(activity)
        // The header is inflated with productList as parent, for its layout params, but is not
        // attached. AmazingListView keeps it as the pinned header.
        val headerView = inflater.inflate(R.layout.view_shop_section_header, productList, false)
        productList.setPinnedHeaderView(headerView)

        // The panel starts hidden. onEvent uses its visibility to choose between sliding it in and
        // moving or hiding it.
        cartPanel.visibility = View.INVISIBLE
        cartPanel.setOnClickListener(CartPanelClickListener(this))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call the framework does not call onCreateOptionsMenu.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
            menu: Menu,
            inflater: MenuInflater) {
        // Outside demo mode no items are added here.
        if (isDemo) {
            inflater.inflate(R.menu.main_onboarding, menu)

            val howto = menu.findItem(R.id.action_demo)
            if (howto != null) {
                // activity!! throws if the fragment is detached when the menu is built.
                val vector = DrawableLoader.load(R.drawable.ic_help_white_24dp, activity!!.theme, resources)
                howto.icon = vector
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_demo) {
            // The activity used to show the dialog is reached through the presenter's fragment,
            // cast to ShopFragment.
            val fragment = this.cartSource.fragment as ShopFragment
            DemoDialogFragment.newInstance(R.string.demo_shopping_title, R.string.demo_shopping_message, "Shop Tutorial").showFromActivity(fragment.activity)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // Registered here and unregistered in onStop, so CartItem events are handled only while
        // the fragment is started.
        eventBus.register(this)
        analytics.trackScreen("Shop")
        this.cartSource.let { dataHierarchy ->
            val fragment = dataHierarchy.fragment as ShopFragment
            val message = fragment.getString(R.string.shop_existing_products)

            // The message view holds the title line and the message below it.
            fragment.messageView.text = fragment.getString(R.string.shop_available_title) + "\n" + message

            val cart = (dataHierarchy.session as UserSession)
                    .getShoppingCart()

            // Show the shopping cart when it already holds products.
            if (!cart.isEmpty()) {
                // With all three values at 0 both steps take no time. The panel jumps to its
                // resting place and the end listener runs at once.
                fragment.slideInCart(0, 0, 0)
            }
        }
    }

    /**
     * Plays two steps in order. First the panel moves from -panelHeight down to 0, linearly, over
     * startDelay ms. Then, after endDelay ms, it bounces horizontally to the screen width minus
     * shopping_cart_size over translationDuration ms.
     */
    fun slideInCart(startDelay: Long, translationDuration: Long, endDelay: Long) {
        val context = activity!!

        // Set up some dimensions for calculations.
        val panelHeight = DimensionCache.getCachedDimensionPixelSize(context, R.dimen.shop_cart_panel_height)

        // Set initial view locations.
        this.cartPanel.translationX = 0f
        productList.setTranslationY(0f)
        cartPanel.setTranslationY((-panelHeight).toFloat())
        fadeView.setAlpha(0f)
        cartPanel.visibility = View.VISIBLE

        // Calculate where the panel should end horizontally.
        val wm = context.getWindowManager()
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        // For example, a 1080 px wide display with a 200 px shopping_cart_size gives a
        // finishPosition of 880.
        val finishPosition = size.x - DimensionCache.getCachedDimensionPixelSize(context, R.dimen.shopping_cart_size)

        val rolloutAnimation = ObjectAnimator.ofFloat(
                cartPanel,
                View.TRANSLATION_Y,
                0f)
        rolloutAnimation.interpolator = LinearInterpolator()
        rolloutAnimation.duration = startDelay

        val translationAnimation = ObjectAnimator.ofFloat(
                cartPanel,
                View.TRANSLATION_X,
                finishPosition.toFloat())
        translationAnimation.interpolator = BounceInterpolator()
        translationAnimation.duration = translationDuration
        translationAnimation.startDelay = endDelay

        val slideInAnimation = AnimatorSet()
        slideInAnimation.playSequentially(rolloutAnimation, translationAnimation)

        // Each time the slide-in ends, two new fadeView animators are built. One fades in from 0
        // to 1 over twice ANIMATION_DURATION and the other fades out from 1 to 0 over
        // ANIMATION_DURATION. Each is given an end listener that holds the other.
        slideInAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                isAnimating = true

                val reverseAnimation = ObjectAnimator.ofFloat(
                        fadeView,
                        View.ALPHA,
                        1f,
                        0f)

                reverseAnimation.duration = AnimationDuration.ANIMATION_DURATION.duration.toLong()

                val keepAnimation = ObjectAnimator.ofFloat(
                        fadeView,
                        View.ALPHA,
                        0f,
                        1f)

                keepAnimation.duration = AnimationDuration.ANIMATION_DURATION.duration.toLong() * 2

                keepAnimation.addListener(FadeInEndListener(this@ShopFragment,
                    reverseAnimation))

                reverseAnimation.addListener(FadeOutEndListener(this@ShopFragment,
                    keepAnimation))
            }
        })

        slideInAnimation.start()
    }

    override fun onImageClick(v: View, product: ShopProduct?) {
        // Taps with a null ShopProduct or a null inner product are ignored.
        if (product != null && product.product != null)
            (this.callbacks as Callbacks)
                .onProductSelected(v, product)
    }

    override fun onSoldOutClick(product: ShopProduct) {
        // Opens the dollars dialog for this product with false as its flag.
        ProductDollarsDialogFragment
            .newInstance(product, false)
            .showFromActivity(activity)

    }

    override fun onRefresh() {
        analytics.trackEvent("Buy from shop", "Buy button in shop tapped")

        (activity as ShopActivity)
            .refresh()
    }

    override fun onPurchaseClick(item: ProductItem, product: ShopProduct) {
        analytics.trackEvent("Add to cart from shop", "Add to cart button in shop tapped")

        (this.cartSource.session as UserSession)
            .getShoppingCart()
            .addProduct(product)
    }

    /**
     * Sets the product's selected value before adding it. The amount owing for the selected
     * account comes from the cart, given the current review period's utility dollar balance. That
     * amount, the account and the product are then passed to ShoppingCart.calculateCost.
     */
    override fun onAddClick(item: ProductItem, product: ShopProduct) {
        analytics.trackEvent("Cover period from shop", "Cover period button in shop tapped")

        this.cartSource.let { dataHierarchy ->
            val user = (dataHierarchy.session as UserSession)
            val cart = user.getShoppingCart()
            val status = user.getAccountReviews()
            val period = status.currentPeriod()
            val account = user.getSelectedAccount()
            val dollars = period.utilityDollarBalance
            val amount = cart.getAmountOwing(account, dollars)
            val value = ShoppingCart.calculateCost(amount, account, product)
            product.setSelectedValue(value)

            (dataHierarchy.session as UserSession).getShoppingCart()
                .addProduct(product)
        }
    }

    override fun onDetailsClick(product: ShopProduct) {
        analytics.trackEvent("Cancel from shop", "Cancel button in shop tapped")

        (cartSource.session as UserSession)
            .getShoppingCart()
            .removeProduct(product)
    }

    /**
     * Runs for each CartItem posted while registered, and the branches are tested in order. With
     * items and a hidden panel, it slides in over ANIMATION_DURATION, then bounces for 1700 ms
     * after a 1500 ms delay. With event quantity 0 and a visible panel, it nudges the panel. With
     * no items and a visible panel, it hides it. An event with quantity 0 on an emptied cart
     * therefore takes the nudge branch.
     */
    @Subscribe
    fun onEvent(event: CartItem) {
        adapter.notifyDataSetChanged()

        val itemCount = event.cart.getItemCount()
        val cartIsVisible = cartPanel.visibility == View.VISIBLE
        val animationSpeed = AnimationDuration.ANIMATION_DURATION.duration.toLong()

        if (itemCount > 0 && !cartIsVisible) {
            slideInCart(animationSpeed, 1700, 1500)
        } else if (event.quantity == 0 && cartIsVisible) {
            val wm = activity!!.windowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)

            val padding = DimensionCache.getCachedDimensionPixelSize(activity!!, R.dimen.shopping_cart_size)

            val position = size.x - padding
            // For example, a 1080 px width, a 200 px shopping_cart_size and an 8 px spacer_half
            // move the panel to 872, then back to 880, its slide-in resting place.
            val keepAt = position - DimensionCache.getCachedDimensionPixelSize(activity!!, R.dimen.spacer_half)

            val panelMoveLeft = ObjectAnimator.ofFloat(
                    cartPanel,
                    View.TRANSLATION_X,
                    keepAt.toFloat())
            panelMoveLeft.duration = animationSpeed

            val panelReset = ObjectAnimator.ofFloat(
                    cartPanel,
                    View.TRANSLATION_X,
                    position.toFloat())
            panelReset.duration = animationSpeed

            val animation = AnimatorSet()
            animation.playSequentially(panelMoveLeft, panelReset)
            animation.start()
        } else if (itemCount == 0 && cartIsVisible) {
            // Resets the list offset and clears isAnimating, then moves the panel up by its own
            // height. CartPanelHiddenListener receives this fragment for when the move ends.
            productList.setTranslationY(0f)
            isAnimating = false
            val size = DimensionCache.getCachedDimensionPixelSize(activity!!, R.dimen.shop_cart_panel_height)
            val rolloutAnimation = ObjectAnimator.ofFloat(
                    cartPanel,
                    View.TRANSLATION_Y,
                    -size.toFloat())

            rolloutAnimation.interpolator = LinearInterpolator()
            rolloutAnimation.duration = animationSpeed

            rolloutAnimation.addListener(CartPanelHiddenListener(this))
            rolloutAnimation.start()
        }
    }

    override fun onStop() {
        super.onStop()

        // Matches the register call in onStart, so no events arrive after the fragment stops.
        eventBus.unregister(this)
    }
}
