/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.http;

import java.util.Map;

/** Turns a response of the push service into a result. */
public interface i_2<T> {
    T a(int status, Map<String, String> headers, String responseBody) throws Exception;
}
