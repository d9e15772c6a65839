/*
 * Response whose "data" member is an array read into ConsumerProductRates[].
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.ConsumerProductRates;

public class ProductRatesDto extends ResponseWithResult<ConsumerProductRates[]> {
}
