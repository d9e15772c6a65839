/*
 * Hosts the contact-us screen and opens PDF files handed back by another activity. onCreate
 * inflates the layout, fails fast if a required child view is missing, and sets the toolbar as the
 * action bar with an Up button. It then injects dependencies and, in demo mode, shows the demo
 * image. The content area gets a ContactUsFragment only on first creation. Activity results come
 * in through resultLauncher2 and handleActivityResult, which turns a "file ready" result into a
 * PDF view intent.
 */
package nz.co.alvorio.android.ui.contactus

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings

import java.io.File

import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.DemoConfig
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.TopInsetListener

class ContactUsActivity : BaseActivity() {

    lateinit var demoConfig: DemoConfig
    /**
     * Registering as a property initializer meets the rule that registerForActivityResult runs
     * before the activity is started. Every result is forwarded under REQ_UNSAVED_EXTERNAL, so it
     * goes down the PDF branch of handleActivityResult.
     */
    val resultLauncher2: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(REQ_UNSAVED_EXTERNAL, result.resultCode, result.data)
        }

    /**
     * Only REQ_UNSAVED_EXTERNAL is handled here and every other request code goes to super. Within
     * it, a result code other than RESULT_FILE_READY, a null intent or a missing extra is dropped
     * without feedback.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQ_UNSAVED_EXTERNAL) {
            if (resultCode == RESULT_FILE_READY && intent != null) {
                val cachePath = intent.getStringExtra("extra_path")
                val fileName = intent.getStringExtra("extra_file")

                if (cachePath != null && fileName != null) {
                    // The path is built under the app cache directory, so cachePath "docs" and
                    // fileName "a.pdf" resolve to <cacheDir>/docs/a.pdf.
                    val file = File(File(cacheDir, cachePath), fileName)
                    // FileProvider.getUriForFile throws IllegalArgumentException when the file
                    // lies outside the paths configured for this authority.
                    val uri = FileProvider.getUriForFile(this, "nz.co.alvorio.android.app.fileprovider", file)

                    Intent(Intent.ACTION_VIEW).apply {
                        // The read grant lets the receiving viewer open the content URI. Assigning
                        // flags replaces any flags already on the intent.
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        setDataAndType(uri, "application/pdf")
                    }.also {
                        try {
                            // ActivityNotFoundException is thrown when no installed app handles
                            // "application/pdf", and the catch turns that into a dialog instead of
                            // a crash.
                            startActivity(it)
                        } catch (e: ActivityNotFoundException) {
                            AlertDialog.Builder(this, 2131951616).setTitle("Uh oh.")
                                    .setMessage("Install a PDF viewer to preview the attached document.")
                                    .setPositiveButton("Try again", ContactUsClickListener()).create().show()
                        }
                    }
                }
            }
        } else
            super.handleActivityResult(requestCode, resultCode, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558437, null, false)
        // Each lookup throws a NullPointerException naming the missing resource, so a layout
        // mismatch fails at startup. The casts below throw ClassCastException if a view has a
        // different type.
        val container = ViewBindings.findChildViewById<FrameLayout>(view, 2131362150)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362150))
        val imageView = ViewBindings.findChildViewById<View>(view, 2131362439)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362439))
        val demoImage = imageView as ImageView
        val toolbar = ViewBindings.findChildViewById<View>(view, 2131362444)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362444))
        val root = view as RelativeLayout

        setContentView(root)
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))
        // inject dependencies
        (applicationContext as AlvorioApplication).component.inject(this)
        ViewCompat.setOnApplyWindowInsetsListener(root, BottomInsetListener(true))
        // demoConfig is lateinit and is set only by the inject call above, so this check has to
        // stay after it.
        if (demoConfig.isDemo) {
            demoImage.setVisibility(View.VISIBLE)
            ViewCompat.setOnApplyWindowInsetsListener(demoImage, BottomInsetListener(true))
        }
        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(container.id, ContactUsFragment(), null)
            }.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // With zero or one back-stack entries, Up takes the normal back path, which pops that
            // single entry or finishes the activity. With two or more entries it pops one entry
            // directly.
            if (supportFragmentManager.backStackEntryCount <= 1) {
                onBackPressed()
            } else {
                supportFragmentManager.popBackStack()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    object IntentFactory {

        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, ContactUsActivity::class.java)
        }
    }

    companion object {

        const val NONE: Int = 0

        /**
         * Matched in handleActivityResult. RESULT_FILE_READY must come back together with the
         * "extra_path" and "extra_file" extras.
         */
        private const val REQ_UNSAVED_EXTERNAL: Int = 1000
        private const val RESULT_FILE_READY: Int = 1001
    }
}
