/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.contacts;

/** The SDK's contact, which the forgot-password presenter is handed and keeps; it calls nothing on it. */
public class j_2 {
}
