/*
 * Models a response whose "data" object carries "account_reviews", read as a single PeriodList and
 * exposed through the final periods field of AccountReviews.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.PeriodList;

import com.google.gson.annotations.SerializedName;

public class BillingPeriodsForPropertyDto extends ResponseWithResult<BillingPeriodsForPropertyDto.AccountReviews> {

  public static class AccountReviews {
    @SerializedName("account_reviews")
    public final PeriodList periods;

    public AccountReviews(PeriodList periods) {
      this.periods = periods;
    }
  }

}
