/*
 * Subclasses supply four values; getToken and getTokenSecret are fixed aliases of two of them.
 */
package nz.co.alvorio.android.services;

/**
 * Source of the OAuth 1.0a credentials that sign API requests: the app's consumer key and secret,
 * and the token and token secret the session holds after sign-in.
 */
public abstract class OAuthCredentialsProvider {

    public abstract String getConsumerKey();

    public abstract String getConsumerSecret();

    /** The token secret issued at sign-in. */
    public abstract String getSessionToken();

    /** The token issued at sign-in. */
    public abstract String getAccessToken();

    /**
     * Alias: the OAuth token is the access token.
     */
    public String getToken() {
        return getAccessToken();
    }

    /**
     * Alias: the token secret is whatever getSessionToken returns, not the token itself.
     */
    public String getTokenSecret() {
        return getSessionToken();
    }
}
