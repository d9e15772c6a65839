/*
 * Hosts the screen for creating or editing an annotation by choosing what to put in an
 * AnnotationFragment from the intent action. onCreate sets up the layout and toolbar, injects
 * dependencies, and then, on first creation only, copies intent extras into the fragment's
 * arguments and attaches the fragment. The fragment reports failures back through onException.
 */
package nz.co.alvorio.android.ui.dailyusage.annotations

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import annotation.ui.AsciiInputFilter
import androidx.core.view.ViewCompat
import androidx.fragment.app.commitNow
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.util.TopInsetListener

open class AnnotationActivity : BaseActivity(), AnnotationFragment.ExceptionCallback {

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_annotation)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)

        ViewCompat.setOnApplyWindowInsetsListener(
            toolbar,
            TopInsetListener(true)
        )

        (applicationContext as AlvorioApplication)
            .component
            .injectAnnotationActivity(this)

        // Runs only on first creation, so a recreated activity keeps the fragment the fragment
        // manager restores. An unrecognised or null action adds no fragment.
        if (savedInstanceState == null) when (intent.action) {
            ACTION_CREATE_ANNOTATION -> {

                val startDate = intentExtras.getLong("arg_start_date")

                val fragment = AnnotationFragment()
                fragment.arguments = Bundle().apply {
                    putLong("arg_start_date", startDate)
                    putLong("arg_start_date", startDate)
                }

                // commitNow runs the transaction synchronously, so the fragment is attached before
                // onCreate returns.
                supportFragmentManager.commitNow {
                    replace(
                        R.id.annotation_frame,
                        fragment,
                        "fragment_create_annotation"
                    )
                }
            }
            ACTION_EDIT_ANNOTATION -> {
                // Display fragment
                val extras = intentExtras

                // Any missing extra falls back to the Bundle default: 0 for numbers and null for
                // the description.
                val id = extras.getInt("arg_id")
                val categoryId = extras.getInt("arg_category-id")
                val startDate = extras.getLong("arg_start_date")
                val endDate = extras.getLong("arg_end_date")
                val description = extras.getString("arg_description")
                val period = extras.getInt("arg_period_id")

                val fragment = AnnotationFragment()
                // The category and period extras are stored under different argument keys
                // ("arg_category", "arg_old_period"). "arg_edit_mode" tells the fragment it is
                // editing.
                fragment.arguments = Bundle().apply {
                    putBoolean("arg_edit_mode", true)
                    putInt("arg_id", id)
                    putInt("arg_category", categoryId)
                    putLong("arg_start_date", startDate)
                    putLong("arg_end_date", endDate)
                    putString("arg_description", description)
                    putInt("arg_old_period", period)
                }

                supportFragmentManager.commitNow {
                    replace(
                        R.id.annotation_frame,
                        fragment,
                        "fragment_edit_annotation"
                    )
                }
            }
        }
    }

    /**
     * Dismisses any loading dialog first, so it does not stay over the error report.
     */
    final override fun onException(e: Exception) {
        LoadingDialog.dismissIfShowing(this)
        reportError(AbstractServiceError.fromThrowable(e))
    }

    companion object {

        /**
         * These values are matched against intent.action in onCreate to choose create or edit
         * mode.
         */
        const val ACTION_CREATE_ANNOTATION = "create_action"
        const val ACTION_EDIT_ANNOTATION = "edit_action"

        /**
         * Keeps annotation and category text to plain ASCII.
         */
        @JvmField
        val ASCII_FILTER = AsciiInputFilter()
    }
}
