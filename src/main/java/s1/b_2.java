/*
 * Plain holders with public final fields and no behaviour. The outer class pairs a DataEncoder
 * with a read timeout, and the nested classes describe one request and its outcome. The fields are
 * named by single letters, so the constructor parameter names are the guide to what each one
 * holds.
 */
package s1;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

/**
 * The backend that posts batched event logs over HTTP: the encoder that writes request bodies and
 * the read timeout in milliseconds.
 */
public final class b_2 {
    public final DataEncoder a;
    /**
     * The read timeout in milliseconds, stored as given with no range check.
     */
    public final int g;

    public b_2(DataEncoder encoder, int readTimeoutMillis) {
        this.a = encoder;
        this.g = readTimeoutMillis;
    }

    /** One request: where it goes, the body to encode and an optional API key. */
    public static final class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL url, Object body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    /** The outcome of a request: its status code, a redirect URL and the wait before the next one. */
    public static final class b_3 {
        public final int a;
        public final URL b;
        public final long c;

        public b_3(int code, URL redirectUrl, long nextRequestMillis) {
            this.a = code;
            this.b = redirectUrl;
            this.c = nextRequestMillis;
        }
    }
}
