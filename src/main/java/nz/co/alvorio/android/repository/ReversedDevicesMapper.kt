package nz.co.alvorio.android.repository

internal object ReversedDevicesMapper : (List<DeviceDto>) -> List<DeviceDto> {
    override fun invoke(t: List<DeviceDto>): List<DeviceDto> {
        // Returns a new list in reverse order and leaves the input unchanged.
        return t.reversed()
    }
}
