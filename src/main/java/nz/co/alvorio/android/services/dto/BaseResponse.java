/*
 * Common base for response DTOs, holding the raw version and result strings that its two accessors
 * interpret.
 */
package nz.co.alvorio.android.services.dto;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
  @SerializedName("version")
  public String version;

  @SuppressWarnings({ "UnusedDeclaration" })
  @SerializedName("result")
  public String result;

  /**
   * A missing or non-numeric version makes parseDouble throw instead of returning a number.
   */
  public double getVersion() {
    return Double.parseDouble(version);
  }

  /**
   * Case-insensitive, so "SUCCESS" counts; a null result gives false.
   */
  public boolean isSuccess() {
    return "success".equalsIgnoreCase(result);
  }

}
