/*
 * Response whose "data" member is read directly as one TransactionResult.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.TransactionResult;

public class TransactionResponseDto extends ResponseWithResult<TransactionResult> {

}
