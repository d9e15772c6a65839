/*
 * Hosts a product's detail screen. createIntent packs a Product into the launching intent, and
 * onCreate reads it back, uses it as the title and, on first creation only, adds a
 * ProductDetailP4Fragment that carries the product under "arg_product". demoConfig is injected
 * after the layout and toolbar are set up, and it decides whether the demo_body view is shown.
 */
package nz.co.alvorio.android.ui.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.DemoConfig
import nz.co.alvorio.android.model.Product
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.TopInsetListener

open class ProductDetailActivity : BaseActivity() {

    /**
     * Injected partway through onCreate; reading it before that injection call throws.
     */
    @Inject
    lateinit var demoConfig: DemoConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_product_detail)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        (applicationContext as AlvorioApplication).component.injectProductDetailActivity(this)

        // Must come after the injection call above, which fills demoConfig.
        if (demoConfig.isDemo) {
            val demoBody: View = findViewById(R.id.demo_body)
            demoBody.visibility = View.VISIBLE

            // The demo body gets bottom insets, and this listener is set only when the body is
            // visible.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.demo_body), BottomInsetListener(true))
        }

        // The product comes from createIntent under "extra_product"; the activity title is taken
        // from product.toString(), on every creation.
        val product = intent.getParcelableExtra<Product>("extra_product")

        title = product.toString()

        // On re-creation the fragment manager restores the existing fragment, so adding one again
        // would stack a second copy.
        if (savedInstanceState == null) {

            val fragment = ProductDetailP4Fragment()

            val args = Bundle()
            args.putParcelable("arg_product", product)

            fragment.arguments = args

            supportFragmentManager.apply {
                beginTransaction().apply {
                    add(R.id.content_container, fragment)
                    commit()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                android.R.id.home -> {
                    // Up closes the screen through finishAfterTransition, which lets any
                    // shared-element transition run in reverse.
                    finishAfterTransition()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    companion object {
        /**
         * Lets Java callers use ProductDetailActivity.createIntent without going through
         * Companion.
         */
        @JvmStatic
        fun createIntent(context: Context, product: Product): Intent =
                Intent(context, ProductDetailActivity::class.java).apply {
                    putExtra("extra_product", product)
                }
    }
}
