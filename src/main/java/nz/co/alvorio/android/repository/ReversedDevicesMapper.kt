/*
 * Returns a new list holding the devices in reverse order and leaves the input unchanged.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.Device

internal object ReversedDevicesMapper : (List<Device>) -> List<Device> {
    override fun invoke(t: List<Device>): List<Device> {
        return t.reversed()
    }
}
