/*
 * Hosts an account's timeline fragment and opens invoice PDFs chosen in it. onCreate sets up the
 * toolbar, injects dependencies, and on first creation places a TimelineFragment for
 * "extra_account_number" in the container. Choosing a file starts PdfActivity through pdfLauncher,
 * and its result is sent to handleActivityResult under request code 1000. A 1001 result turns the
 * returned cache path into a FileProvider content URI and opens it in an external PDF viewer.
 * Request code 0 reloads the timeline on RESULT_OK and finishes the activity otherwise. Any other
 * code goes to the base class.
 */
package nz.co.alvorio.android.ui.timeline

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import java.io.File
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.TopInsetListener

open class TimelineActivity : BaseActivity(), TimelineFragment.AccountListener {

    /**
     * Registered as a field initializer so it exists before the activity starts. The contract
     * carries no request code, so 1000 is supplied here to reach the matching branch.
     */
    private val pdfLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        handleActivityResult(1000, result.resultCode, result.data)
    }

    override fun onAccountSelected(fileName: String) {
        val extra = Intent(this, PdfActivity::class.java)
        // The path is relative to the cache directory: the 1000 branch resolves
        // cacheDir/"invoices/"/fileName.
        extra.putExtra("extra_path", "invoices/")
        extra.putExtra("extra_file", fileName)

        // Open the PDF viewer
        pdfLauncher.launch(extra)
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0 -> {
                if (resultCode == RESULT_OK) {
                    // Reload the timeline
                    val fragmentManager = supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    // The fragment is rebuilt with the account number from this activity's own
                    // launch intent, so the reloaded timeline shows the same account.
                    val extra = intentExtras
                    val accountNumber = extra.getString("extra_account_number")

                    val fragment = TimelineFragment().apply {
                        val args = Bundle().apply {
                            putString("arg_account_number", accountNumber)
                        }

                        arguments = args
                    }

                    fragmentTransaction.replace(R.id.container, fragment)
                    // Results can arrive after the state has been saved, and a plain commit would
                    // throw IllegalStateException at that point.
                    fragmentTransaction.commitAllowingStateLoss()
                } else {
                    // Any result other than RESULT_OK, including a cancel, closes the timeline.
                    finish()
                }
            }

            1000 -> {
                // Only the 1001 result from PdfActivity.reloadPdf is handled; a Back press returns
                // RESULT_CANCELED and nothing happens.
                if (resultCode == 1001) {
                    // A 1001 result must carry an intent; a null data throws here.
                    val filePath = data!!.getStringExtra("extra_path")
                    val fileName = data.getStringExtra("extra_file")

                    // Guard against missing extras
                    if (filePath != null && fileName != null) {
                        try {
                            // For example, "invoices/" and "bill.pdf" resolve to
                            // <cacheDir>/invoices/bill.pdf.
                            val f = File(cacheDir, filePath)
                            val file = File(f, fileName)
                            val intent = Intent(Intent.ACTION_VIEW)

                            // Ask the FileProvider for a content URI
                            val uri = FileProvider.getUriForFile(
                                this,
                                "nz.co.alvorio.android.app.fileprovider",
                                file
                            )

                            intent.setDataAndType(uri, "application/pdf")
                            // The read grant lets the external viewer open the content URI, and
                            // the new-task flag launches that viewer in its own task.
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK

                            // Try to open the PDF from here
                            val resolveInfoList = packageManager.queryIntentActivities(intent, 0)
                            val size = resolveInfoList.size
                            // Throws ActivityNotFoundException when no installed app handles
                            // application/pdf, which leads to the toast below.
                            startActivity(intent)
                        } catch (t: Exception) {
                            // Show a message to the user if the PDF can't be opened
                            Toast.makeText(
                                this,
                                getString(R.string.dia_timeline_no_pdf_handler),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }

            else -> super.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))
        setTitle(R.string.activity_main_timeline)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (applicationContext as AlvorioApplication).component.inject(this)

        // A restored activity already has its fragment back, so one is created only on first
        // launch.
        if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val extra = intentExtras
            val accountNumber = extra.getString("extra_account_number")

            val fragment = TimelineFragment().apply {
                val args = Bundle().apply {
                    putString("arg_account_number", accountNumber)
                }

                arguments = args
            }

            fragmentTransaction.replace(R.id.container, fragment)
            fragmentTransaction.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                val i = NavUtils.getParentActivityIntent(this)!!
                // As on other screens, the parent stack is rebuilt when Up would leave the task or
                // this activity is the task root. Otherwise navigateUpTo returns to the existing
                // parent.
                if (shouldUpRecreateTask(i) || isTaskRoot) {
                    TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(i)
                        .startActivities()
                } else {
                    navigateUpTo(i)
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val NONE = 0
    }
}
