/*
 * Shows a PDF in a PdfFragment, and when that fragment asks for a reload, hands the file back to
 * the caller instead. onCreate reads "extra_file" and "extra_path" from the intent extras and
 * titles the screen with the file name, falling back to the app's PDF name. On first creation it
 * passes both values to the fragment as "arg_file" and "arg_path". reloadPdf finishes with result
 * code 1001, carrying the path and the name.
 */
package nz.co.alvorio.android.ui.timeline

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.TopInsetListener

open class PdfActivity : BaseActivity(), PdfFragment.ReloadListener {

    override fun reloadPdf(filePath: String, filename: String) {
        val i = Intent().apply {
            putExtra("extra_path", filePath)
            putExtra("extra_file", filename)
        }

        // TimelineActivity acts only on result code 1001 under its request 1000, so changing this
        // code means changing that check too.
        setResult(1001, i)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pdf)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        // Set up our ActionBar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Retrieve the extra and set the title
        val extra = intentExtras
        // The fallback is used only for the title. The fragment below still receives whatever
        // "extra_file" holds, including null.
        val file = extra.getString("extra_file", getString(R.string.app_name_pdf))
        setTitle(file)

        // After recreation the fragment manager has already restored the fragment, so a new one is
        // built only on first creation.
        if (savedInstanceState == null) {
            // Show the PDF fragment in the container
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val filename = extra.getString("extra_file")
            val filepath = extra.getString("extra_path")

            val fragment = PdfFragment().apply {
                val args = Bundle().apply {
                    putString("arg_file", filename)
                    putString("arg_path", filepath)
                }

                arguments = args
            }

            fragmentTransaction.replace(R.id.container, fragment)
            fragmentTransaction.commit()
        }
    }
}
