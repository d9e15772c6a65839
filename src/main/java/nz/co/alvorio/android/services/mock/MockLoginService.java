package nz.co.alvorio.android.services.mock;

import app.jalnetia.MockDataSource;
import mockdata.MockService;

import kotlin.Unit;

import nz.co.alvorio.android.services.LoginService;
import nz.co.alvorio.android.services.dto.BaseResponse;
import nz.co.alvorio.android.services.dto.DevicesDto;
import nz.co.alvorio.android.services.dto.SingleUseTokens;
import nz.co.alvorio.android.services.dto.SingleUseTokensDto;
import nz.co.alvorio.android.services.dto.TokensDto;

import retrofit.Callback;
import retrofit.http.Field;

import rx.Observable;

/**
 * Login mock: credential calls return canned tokens, log out and the device list answer empty,
 * single-use tokens get a demo token, and other calls return null.
 */
public class MockLoginService extends MockService implements LoginService {
    @Override
    public Observable<TokensDto> postCredential(@Field("api_key") String key, @Field("secret") String secret, @Field("email") String email, @Field("password") String password, @Field("device_key") String deviceKey, @Field("urban_airship_channel_id") String urbanAirshipChannelId, @Field("device_type") String deviceType, @Field("device_name") String deviceName) {
        // All credentials are accepted and return the same canned tokens.
        return query(ds -> dataSource.postCredential());
    }

    @Override
    public void updateDeviceId(@Field("device_key") String deviceKey, @Field("urban_airship_channel_id") String urbanAirshipChannelId, @Field("device_type") String deviceType, @Field("device_name") String deviceName, Callback<BaseResponse> callback) {
    }

    @Override
    public Observable<Void> forgotPassword(@Field("api_key") String key, @Field("email") String email) {
        return null;
    }

    @Override
    public final Observable<TokensDto> postCredentialWithMfa(String key, String secret, String email, String password, String deviceKey, String id, String name, String type, String mfaCode) {
        // The MFA code is not checked; this returns the same tokens as the plain credential call.
        return query(ds -> dataSource.postCredential());
    }

    @Override
    public final Observable<Void> revokeAccess() {
        // Nothing to revoke in the demo; completing ends the session.
        return Observable.empty();
    }

    @Override
    public final Observable<Unit> revokeAllOtherAccess() {
        return null;
    }

    @Override
    public final Observable<Unit> revokeParticularAccess(Integer accessTokenId) {
        return null;
    }

    @Override
    public final Observable<DevicesDto> allTokensIssued() {
        // The demo has no other devices: an empty list.
        DevicesDto devices = new DevicesDto();
        devices.data = java.util.Collections.emptyList();
        return Observable.just(devices);
    }

    @Override
    public final Observable<SingleUseTokensDto> singleUseTokens(String accountNumber) {
        // A demo token, so the web page opens as it does for a signed-in account.
        SingleUseTokensDto tokens = new SingleUseTokensDto();
        tokens.data = new SingleUseTokens("demo");
        return Observable.just(tokens);
    }

    /**
     * The data source is handed to MockService, which the query helpers read from.
     */
    public MockLoginService(MockDataSource source) {
        super(source);
    }
}
