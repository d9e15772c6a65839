/*
 * Electricity version of the meter reading help screen: it supplies its own layout, logs its
 * screen name each time it starts, and pads the scroller for the bottom window inset.
 */
package nz.co.alvorio.android.ui.meter

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import nz.co.alvorio.android.R
import nz.co.alvorio.android.util.BottomInsetListener

class MeterReadingElectricityHelpFragment : MeterReadingHelpFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_meter_reading_help_electricity

    override fun onStart() {
        super.onStart()
        presenter.trackScreen("Meter reading help view")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById<View>(R.id.scroller), BottomInsetListener(true))
    }
}
