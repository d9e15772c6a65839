/*
 * Response whose "data" member is read as one UpdatedPaymentAmountResponse.
 */
package nz.co.alvorio.android.services.dto;

public final class PaymentAmountDTO extends ResponseWithResult<UpdatedPaymentAmountResponse> {

}
