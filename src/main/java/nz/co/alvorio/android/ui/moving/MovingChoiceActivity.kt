/*
 * Builds the moving options screen from a view binding and from string and boolean resources. The
 * move-property row opens a configured URL, or it falls back to InstallUpdateOrMovingListener when
 * the URL resource is blank. The guidance row is shown and clickable only when
 * supports_moving_guidance_link is true. The no-electricity text gets a link that opens the
 * contact screen. movingLauncher is registered as a field initializer, so registration happens
 * before the activity is started, as the activity result API requires, and its results go to
 * MovingChoiceCallback.
 */
package nz.co.alvorio.android.ui.moving

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import databinding.MovingChooseBinding
import app.alerts.DispatchingClickListener
import app.alerts2.InstallUpdateOrMovingListener
import app.utils.linkifyStringResource
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.contactus.ContactUsActivity
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.TopInsetListener
import app.moving.MovingChoiceCallback

class MovingChoiceActivity : BaseActivity() {

    /**
     * Assigned in onCreate, and every non-null assertion below depends on that having happened
     * first.
     */
    var binding: MovingChooseBinding? = null

    val movingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MovingChoiceCallback(this, 3))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MovingChooseBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setSupportActionBar(binding!!.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Apply window insets
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.toolbarLayout.toolbar, TopInsetListener(true))
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.buttonRow, BottomInsetListener(false))

        // Set text
        val movePropertyUrl = resources.getString(R.string.move_property_url)
        val movePropertyHelperText = resources.getString(R.string.move_property_helper_text)
        binding!!.movePropertyHelper.setText(movePropertyHelperText)
        // The helper text is visible only when both the URL and the helper string are non-blank.
        // For example, a blank URL hides it even when helper text exists.
        binding!!.movePropertyHelper.visibility =
            if (movePropertyUrl.isBlank() || movePropertyHelperText.isBlank()) View.GONE else View.VISIBLE
        // The summary is the stay-with string formatted with the brand name resource.
        binding!!.moveProperty.summaryText =
            getString(R.string.stay_with_brand, getString(R.string.brand_name))

        /**
         * The move property row only shows its right icon when a URL is attached to the click.
         */
        if (!movePropertyUrl.isBlank()) {
            binding!!.moveProperty.setRightIconDrawableResource(R.drawable.ic_file)
            binding!!.moveProperty.setOnClickListener(MovingUrlClickListener(this, movePropertyUrl))
        } else {
            // Hidden through the row's binding directly, because the row's right-icon setters only
            // ever make the icon visible.
            binding!!.moveProperty.binding?.rightIcon?.visibility = View.GONE
            binding!!.moveProperty.setOnClickListener(InstallUpdateOrMovingListener(this, 1))
        }
        val supportsGuidance = resources.getBoolean(R.bool.supports_moving_guidance_link)
        // The divider and the summary read the same flag, so they appear and disappear together.
        binding!!.guidanceDivider.divider.visibility = if (supportsGuidance) View.VISIBLE else View.GONE
        binding!!.guidanceSummary.visibility = if (supportsGuidance) View.VISIBLE else View.GONE
        if (supportsGuidance) {
            binding!!.guidanceSummary.setOnClickListener(DispatchingClickListener(this, 2))
        }
        // The linkified text runs the lambda when tapped, and the lambda starts the contact
        // activity from this screen.
        linkifyStringResource(binding!!.noElectricityText, R.string.no_electricity_detected) { startActivity(ContactUsActivity.IntentFactory.createIntent(this)) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.getItemId() == 16908332) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
