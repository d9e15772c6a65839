/*
 * Models the registration reply: "data" carries the user's first and last name plus a "token" and
 * "secret" pair, mapped to oauthToken and oauthSecret. All four fields are final and set together
 * by the constructor.
 */
package nz.co.alvorio.android.services.dto;

import com.google.gson.annotations.SerializedName;

public class TokensDto extends ResponseWithResult<TokensDto.RegistrationResult> {

  public static class RegistrationResult {
    @SerializedName("first_name")
    public final String firstName;

    @SerializedName("last_name")
    public final String lastName;

    @SerializedName("token")
    public final String oauthToken;

    @SerializedName("secret")
    public final String oauthSecret;

    public RegistrationResult(String firstName, String lastName, String oauthToken, String oauthSecret) {
      this.firstName = firstName;
      this.lastName = lastName;
      this.oauthToken = oauthToken;
      this.oauthSecret = oauthSecret;
    }
  }

}
