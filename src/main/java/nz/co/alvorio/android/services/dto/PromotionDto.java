/*
 * Models a response whose "data" object wraps a single "promotion" member, read into the final
 * promotion field of PromotionResult.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.Promotion;

import com.google.gson.annotations.SerializedName;

public class PromotionDto extends ResponseWithResult<PromotionDto.PromotionResult> {

  public static class PromotionResult {
    @SerializedName("promotion")
    public final Promotion promotion;

    public PromotionResult(Promotion promotion) {
      this.promotion = promotion;
    }
  }

}
