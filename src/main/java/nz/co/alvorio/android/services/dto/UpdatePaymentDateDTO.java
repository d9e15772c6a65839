/*
 * Response whose "data" member is read as one UpdatedPaymentDate.
 */
package nz.co.alvorio.android.services.dto;

public final class UpdatePaymentDateDTO extends ResponseWithResult<UpdatedPaymentDate> {

}
