/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.http;

/** A request to the push service failed. */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
