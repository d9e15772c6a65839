/*
 * Immutable pair of a transaction response and the result state that goes with it, both fixed at
 * construction.
 */
package app.results;

import nz.co.alvorio.android.services.dto.TransactionResponseDto;

public final class TransactionResult2 {
    public final TransactionResponseDto response;
    public final ResultState state;

    public TransactionResult2(TransactionResponseDto response, ResultState state) {
        this.response = response;
        this.state = state;
    }
}
