package nz.co.alvorio.android.services.dto;

import json.JsonKey;

/**
 * Adds error code, message and description to the base response fields.
 */
public class ErrorResponse extends BaseResponse {

  @JsonKey("error_code")
  public String errorCode;

  @JsonKey("error_message")
  public String errorMessage;

  @JsonKey("error_description")
  public String errorDescription;

}
