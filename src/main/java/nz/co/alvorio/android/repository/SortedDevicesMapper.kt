package nz.co.alvorio.android.repository

internal class SortedDevicesMapper : (List<DeviceDto>) -> List<DeviceDto> {
    override fun invoke(t: List<DeviceDto>): List<DeviceDto> {
        val comparator = DeviceCurrentComparator()
        // The order comes from DeviceCurrentComparator, and sortedWith returns a new list.
        return t.sortedWith(comparator)
    }

}
