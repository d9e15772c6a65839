/*
 * Response whose "data" member is an array read as a list of SwitchingMedia.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

import nz.co.alvorio.android.model.SwitchingMedia;

public final class SwitchingMediaDto extends ResponseWithResult<List<? extends SwitchingMedia>> {

}
