/*
 * Models a response whose "data" object carries a "payment_methods" array, read into the final
 * paymentMethods list of PaymentMethodResult, which the inherited getData returns.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

import nz.co.alvorio.android.model.PaymentMethod;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodsDto extends ResponseWithResult<PaymentMethodsDto.PaymentMethodResult>{


  public static class PaymentMethodResult{
    @SerializedName("payment_methods")
    public final List<PaymentMethod> paymentMethods;

    public PaymentMethodResult(List<PaymentMethod> paymentMethods) {
      this.paymentMethods = paymentMethods;
    }
    
  }
}
