/*
 * Extends the base response with the code, message and description strings of a failed call, each
 * null if absent.
 */
package nz.co.alvorio.android.services.dto;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse extends BaseResponse {

  @SerializedName("error_code")
  public String errorCode;

  @SerializedName("error_message")
  public String errorMessage;

  @SerializedName("error_description")
  public String errorDescription;

}
