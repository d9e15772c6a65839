/*
 * Stands in for PaymentService. makeLanriLix wraps this service in a JalneTiaPropertyConsumer and
 * returns whatever Observable the inherited execute produces for that consumer.
 */
package nz.co.alvorio.android.services.mock

import mocking.BaseMockService
import app.jalnetia.MockDataSource
import app.jalnetia.JalneTiaPropertyConsumer

import rx.Observable

import nz.co.alvorio.android.services.PaymentService
import nz.co.alvorio.android.services.dto.TransactionResponseDto

import retrofit.http.Field
import retrofit.http.Path

/**
 * The MockDataSource is passed straight to BaseMockService, so this class keeps no instance state
 * of its own, and each call builds a new consumer.
 */
public class MockPaymentService(source: MockDataSource) : BaseMockService(source),
  PaymentService {
  /**
   * Returns a mocked top-up transaction.
   */
  public override fun makeLanriLix(
    @Path("account_number") accountNumber: String,
    @Field("amount") amount: Double,
    @Field("payment_method_id") paymentMethodId: Number,
    @Field("payment_method_type") paymentMethodType: String?,
  ): Observable<TransactionResponseDto> = execute(JalneTiaPropertyConsumer(this))

  public override fun getTransactionStatus(
    accountNumber: String,
    transactionId: Int,
  ): Observable<TransactionResponseDto> = TODO("not implemented")

  public companion object {
    public const val UNSET: Int = 0
  }
}
