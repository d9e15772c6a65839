package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.DevicesDto

internal object DevicesListMapper : (DevicesDto) -> List<DeviceDto> {
    override fun invoke(t: DevicesDto): List<DeviceDto> {
        // Returns the device list from the response envelope.
        return t.data
    }
}
