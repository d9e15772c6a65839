package nz.co.alvorio.android.services.dto;

import json.JsonKey;

/**
 * Response whose data carries the name and the OAuth token and secret returned on registration.
 */
public class TokensDto extends ResponseWithResult<TokensDto.RegistrationResult> {

  public static class RegistrationResult {
    @JsonKey("first_name")
    public final String firstName;

    @JsonKey("last_name")
    public final String lastName;

    @JsonKey("token")
    public final String oauthToken;

    @JsonKey("secret")
    public final String oauthSecret;

    /**
     * Stores the token and secret as given; nothing here checks them.
     */
    public RegistrationResult(String firstName, String lastName, String oauthToken, String oauthSecret) {
      this.firstName = firstName;
      this.lastName = lastName;
      this.oauthToken = oauthToken;
      this.oauthSecret = oauthSecret;
    }
  }

}
