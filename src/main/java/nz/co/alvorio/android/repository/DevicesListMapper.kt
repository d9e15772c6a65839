/*
 * Unwraps a DevicesDto into its device list by returning its data field.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.Device

import nz.co.alvorio.android.services.dto.DevicesDto

internal object DevicesListMapper : (DevicesDto) -> List<Device> {
    override fun invoke(t: DevicesDto): List<Device> {
        return t.data
    }
}
