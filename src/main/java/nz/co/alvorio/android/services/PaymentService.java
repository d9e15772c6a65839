/*
 * Starts a balance payment for an account and reads back a transaction by id; both reply with
 * TransactionResponseDto.
 */
package nz.co.alvorio.android.services;

import nz.co.alvorio.android.services.dto.TransactionResponseDto;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface PaymentService {

  /**
   * amount is sent as double text, so 20 becomes 20.0, and the Number id is sent through its
   * toString.
   */
  @POST("/v4/accounts/{account_number}/balance/transactions")
  @FormUrlEncoded
  rx.Observable<TransactionResponseDto> makeLanriLix(@Path("account_number") final String accountNo,
      @Field("amount") final double amount,
      @Field("payment_method_id") final Number paymentMethod,
      @Field("payment_method_type") final String paymentType);

  @GET("/v4/accounts/{account_number}/transactions/{txn_id}")
  rx.Observable<TransactionResponseDto> getTransactionStatus(
      @Path("account_number") final String accountNo,
      @Path("txn_id") final int txnId);
}
