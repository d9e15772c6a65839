/*
 * Response whose "data" member is read directly as one RatesData.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.RatesData;

public class RatesDto extends ResponseWithResult<RatesData> {
}
