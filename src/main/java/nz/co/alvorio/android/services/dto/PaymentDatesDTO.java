/*
 * Response whose "data" member is read directly as one PaymentDates.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.PaymentDates;

public final class PaymentDatesDTO extends ResponseWithResult<PaymentDates> {

}
