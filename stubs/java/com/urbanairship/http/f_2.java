/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.http;

/** The outcome of a request to the push service: the HTTP status it answered with, or the exception that stopped it. */
public class f_2 {
    public final int status;
    public final Throwable e;

    public f_2(int status, Throwable e) {
        this.status = status;
        this.e = e;
    }

    /** Whether the service answered with a server error (5xx). */
    public boolean a() {
        return status >= 500 && status <= 599;
    }
}
