/*
 * Response whose "data" member is read directly as one Customer.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.Customer;

public class CustomerDto extends ResponseWithResult<Customer> {

}
