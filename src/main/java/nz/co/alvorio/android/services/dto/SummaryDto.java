/*
 * Response whose "data" member is read directly as one Summary.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.Summary;

public final class SummaryDto extends ResponseWithResult<Summary> {

}
