package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.Promotion;

import json.JsonKey;

/**
 * Response whose data wraps one promotion.
 */
public class PromotionDto extends ResponseWithResult<PromotionDto.PromotionResult> {

  public static class PromotionResult {
    @JsonKey("promotion")
    public final Promotion promotion;

    public PromotionResult(Promotion promotion) {
      this.promotion = promotion;
    }
  }

}
