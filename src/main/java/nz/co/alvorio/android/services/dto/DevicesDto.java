/*
 * Response whose "data" member is an array read as a list of Device.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

public final class DevicesDto extends ResponseWithResult<List<? extends Device>> {

}
