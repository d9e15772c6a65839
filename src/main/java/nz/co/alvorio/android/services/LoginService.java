/*
 * Declares the token and password calls for Retrofit: posting credentials returns tokens, and
 * later calls list, update or revoke them, while forgotPassword posts an email address. Most calls
 * return an rx Observable that sends its request when subscribed; updateDeviceId instead reports
 * through a callback.
 */
package nz.co.alvorio.android.services;

import kotlin.Unit;

import nz.co.alvorio.android.services.dto.BaseResponse;
import nz.co.alvorio.android.services.dto.DevicesDto;
import nz.co.alvorio.android.services.dto.SingleUseTokensDto;
import nz.co.alvorio.android.services.dto.TokensDto;

import retrofit.Callback;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public interface LoginService {

  @GET("/v4/tokens")
  rx.Observable<DevicesDto> allTokensIssued();

  @POST("/v4/tokens")
  @FormUrlEncoded
  rx.Observable<TokensDto> postCredential(@Field("api_key") final String apiKey,
      @Field("secret") final String secret,
      @Field("email") final String email,
      @Field("password") final String password,
      @Field("device_key") final String deviceKey,
      @Field("urban_airship_channel_id") final String urbanAirshipChannelId,
      @Field("device_type") final String deviceType,
      @Field("device_name") final String deviceName);

  /**
   * Same endpoint and fields as postCredential with mfa_code added, so both replies share
   * TokensDto.
   */
  @POST("/v4/tokens")
  @FormUrlEncoded
  rx.Observable<TokensDto> postCredentialWithMfa(@Field("api_key") final String apiKey,
      @Field("secret") final String secret,
      @Field("email") final String email,
      @Field("password") final String password,
      @Field("mfa_code") final String mfaCode,
      @Field("device_key") final String deviceKey,
      @Field("urban_airship_channel_id") final String urbanAirshipChannelId,
      @Field("device_type") final String deviceType,
      @Field("device_name") final String deviceName);

  /**
   * A PUT to the tokens path carrying the device details; it returns at once and reports the
   * outcome to the callback.
   */
  @PUT("/v4/tokens")
  @FormUrlEncoded
  void updateDeviceId(@Field("device_key") final String deviceKey,
      @Field("urban_airship_channel_id") final String urbanAirshipChannelId,
      @Field("device_type") final String deviceType,
      @Field("device_name") final String deviceName,
      Callback<BaseResponse> meterReadingsResponseDTOCallback);
  
  @POST("/v4/single_use_tokens")
  @FormUrlEncoded
  rx.Observable<SingleUseTokensDto> singleUseTokens(@Field("bogus") final String mockValue);
  // Placeholder field; a form-encoded request needs at least one field

  @FormUrlEncoded
  @POST("/v4/forgot_password")
  rx.Observable<Void> forgotPassword(@Field("api_key") final String apiKey,
      @Field("email") final String email);

  /**
   * Singular token path, unlike revokeAllOtherAccess, which deletes on the plural tokens path.
   */
  @DELETE("/v4/token")
  rx.Observable<Void> revokeAccess();
  
  /**
   * tokenId is a boxed Integer, but Retrofit rejects null path values, so an id must be supplied.
   */
  @DELETE("/v4/token/{token_id}")
  rx.Observable<Unit> revokeParticularAccess(@Path("token_id") Integer tokenId);
  
  @DELETE("/v4/tokens")
  rx.Observable<Unit> revokeAllOtherAccess();
}
