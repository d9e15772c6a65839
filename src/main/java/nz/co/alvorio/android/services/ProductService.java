/*
 * Lists an account's products and their rates through Observables, and places a purchase with a
 * converted PurchaseDTO body, whose transaction is then read back; both purchase steps report
 * through callbacks.
 */
package nz.co.alvorio.android.services;

import nz.co.alvorio.android.services.dto.ProductRatesDto;
import nz.co.alvorio.android.services.dto.ProductsForPropertyDto;
import nz.co.alvorio.android.services.dto.PurchaseDTO;
import nz.co.alvorio.android.services.dto.TransactionResponseDto;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ProductService {

  @GET("/v4/accounts/{account_number}/products")
  rx.Observable<ProductsForPropertyDto> getProducts(@Path("account_number") final String accountNo);

  @GET("/v4/accounts/{account_number}/products/{product_id}/rates")
  rx.Observable<ProductRatesDto> getProductRates(@Path("account_number") final String accountNo,
      @Path("product_id") final int productId);

  /**
   * Returns at once; the success or failure arrives on purchaseSuccessCallback.
   */
  @POST("/v4/accounts/{account_number}/purchases")
  void purchaseProducts(@Path("account_number") String accountNo,
      @Body PurchaseDTO purchaseDTO,
      Callback<TransactionResponseDto> purchaseSuccessCallback);

  /**
   * Same URL as PaymentService.getTransactionStatus, delivered through a callback instead of an
   * Observable.
   */
  @GET("/v4/accounts/{account_number}/transactions/{txn_id}")
  void confirmPurchaseProducts(@Path("account_number") String accountNo,
      @Path("txn_id") int txnId,
      Callback<TransactionResponseDto> confirmSuccessCallback);
}
