/*
 * Shows the user's devices in a vertical list with dividers, backed by the devices list handed to
 * the adapter. onCreate builds the views, applies top and bottom insets and injects the presenter.
 * The presenter is attached in onStart and detached in onStop, so it is active only while the
 * screen is visible.
 */
package nz.co.alvorio.android.ui.settings.mydevices

import app.devices.DevicesAdapter
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListContentHolder
import com.google.gson.internal.e_2
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.presenter.MyDevicesPresenter
import nz.co.alvorio.android.services.dto.Device
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.TopInsetListener
import app.ui.widget.DividerDecoration

class MyDevicesActivity : BaseActivity() {
    lateinit var binding: ListContentHolder

    /**
     * The same instance is given to the adapter in onCreate, so this list is what the rows are
     * drawn from.
     */
    val devices = ArrayList<Device>()

    @Inject lateinit var myDevicesPresenter: MyDevicesPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent because the view becomes the whole content view just below.
        val view = layoutInflater.inflate(R.layout.activity_list_content, null, false)
        binding = ListContentHolder.bind(view)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbarHolder.toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // The toolbar takes the top inset and the list the bottom one, so the content clears the
        // system bars at both ends.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarHolder.toolbar, TopInsetListener(true))
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView, BottomInsetListener(true))

        (applicationContext as AlvorioApplication).component.plus(e_2(this)).inject(this)

        binding.recyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))

        binding.recyclerView.setAdapter(DevicesAdapter(devices, this))

        binding.recyclerView.addItemDecoration(DividerDecoration(this, false))
    }

    override fun onStart() {
        super.onStart()

        // Paired with detach in onStop. Each return to the foreground attaches the presenter
        // again.
        myDevicesPresenter.initWithActivity()
    }

    override fun onStop() {
        super.onStop()

        myDevicesPresenter.detach()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
