/*
 * Response whose "data" member is read directly as one ProductsUsedP4.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.ministatement.ProductsUsedP4;

public class ProductsUsedP4Dto extends ResponseWithResult<ProductsUsedP4> {

}
