/*
 * Returns a new list of devices sorted by a DeviceCurrentComparator built fresh on each call and
 * leaves the input unchanged.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.Device

internal class SortedDevicesMapper : (List<Device>) -> List<Device> {
    override fun invoke(t: List<Device>): List<Device> {
        val comparator = DeviceCurrentComparator<Device>()
        return t.sortedWith(comparator)
    }

}
