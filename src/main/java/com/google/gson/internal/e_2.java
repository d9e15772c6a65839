/*
 * Holds one object, e, set once by the constructor.
 */
package com.google.gson.internal;

/**
 * Dependency module for the my-devices screen: holds the activity (e) its injector is built for.
 */
public final class e_2 {
    public final Object e;

    public e_2(Object e) {
        this.e = e;
    }
}
