/*
 * A Retrofit client over OkHttp that signs each outgoing request with OAuth when all four
 * credentials are present, then sends it through the parent client. Without full credentials it
 * reports an error to crash reporting, except for the token and forgot-password URLs, and sends
 * the request unsigned. Any exception raised while signing is logged and the request still goes
 * out, left as the original unless signing and unwrapping both finished.
 */
package retrofit.client;

import app.logging.CrashReporter;

import util.StringUtils;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import nz.co.alvorio.android.services.OAuthCredentialsProvider;

import oauth.signpost.AbstractOAuthConsumer;

public class AlvorioClient extends OkClient {

    private static final String TAG = "AlvorioClient";
    private final OAuthCredentialsProvider mCredentialsProvider;
    private CrashReporter mCrashReporting;
    private AbstractOAuthConsumer mOAuthConsumer;

    public AlvorioClient(OkHttpClient okHttpClient, AbstractOAuthConsumer consumer, OAuthCredentialsProvider credentials, CrashReporter crashReporter) {
        super(okHttpClient);
        mOAuthConsumer = consumer;
        mCredentialsProvider = credentials;
        mCrashReporting = crashReporter;
    }

    @Override
    public Response execute(Request request) throws IOException {

        try {
            mCredentialsProvider.getConsumerKey();
            mCredentialsProvider.getConsumerSecret();
            mCredentialsProvider.getToken();
            mCredentialsProvider.getTokenSecret();
            // All four values must be non-empty; for example, a missing consumer key alone skips
            // signing and falls through to the URL check.
            boolean hasOAuth = !StringUtils.isEmpty(mCredentialsProvider.getToken()) &&
                    !StringUtils.isEmpty(mCredentialsProvider.getTokenSecret()) &&
                    !StringUtils.isEmpty(mCredentialsProvider.getConsumerKey()) &&
                    !StringUtils.isEmpty(mCredentialsProvider.getConsumerSecret());
            if (hasOAuth) {
                mOAuthConsumer.setTokenWithSecret(mCredentialsProvider.getToken(), mCredentialsProvider.getTokenSecret());
                oauth.signpost.http.HttpRequest wrapped;
                // wrapping and signing happen under the consumer's lock
                synchronized (mOAuthConsumer) {
                    wrapped = mOAuthConsumer.sign(request);
                }
                // unwrap gives back the signed request, cast to Retrofit's Request type, and it
                // replaces the original for sending.
                request = (Request) wrapped.unwrap();
            } else if (request != null && request.getUrl() != null && !request.getUrl().contains("/v4/tokens") && !request.getUrl().contains("/v4/forgot_password")) { // no auth expected on this
                request.getUrl();
                mCrashReporting.logError(new Throwable("Access api without oauth tokens: " + request.getUrl()));
            }
        } catch (Exception e) {
            // Errors are logged rather than rethrown, so a signing failure never stops the call
            // itself from being made.
            mCrashReporting.logError(e);
        }

        return super.execute(request);
    }
}
