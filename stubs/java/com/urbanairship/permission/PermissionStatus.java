/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.permission;

public enum PermissionStatus {
    GRANTED, DENIED
}
