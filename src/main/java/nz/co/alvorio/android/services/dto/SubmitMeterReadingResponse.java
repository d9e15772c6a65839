/*
 * Response whose "data" member is read as one SubmitMeterReadingResult.
 */
package nz.co.alvorio.android.services.dto;

public class SubmitMeterReadingResponse extends ResponseWithResult<SubmitMeterReadingResult> {

}
