/*
 * An OAuth signpost consumer that signs only Retrofit Request objects, adapting each one to the
 * signpost HttpRequest interface.
 */
package nz.co.alvorio.android.module;

import oauth.signpost.AbstractOAuthConsumer;

import retrofit.client.HttpRequestAdapter;
import retrofit.client.Request;

class ClientModule$2 extends AbstractOAuthConsumer {
    final NetworkModule this$0;

    public ClientModule$2(NetworkModule networkModule, String str, String str2) {
        // The two strings go to AbstractOAuthConsumer as consumer key and consumer secret.
        super(str, str2);
        this.this$0 = networkModule;
    }

    @Override
    protected final oauth.signpost.http.HttpRequest wrap(Object request) {
        if (request instanceof Request) {
            return new HttpRequestAdapter((Request) request);
        }
        // Any other type is rejected here; null also ends here, since instanceof is false for
        // null.
        throw new IllegalArgumentException("This consumer expects requests of type " + Request.class.getName());
    }
}
