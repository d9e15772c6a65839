/*
 * One mutable field e with no constructor, so it starts null.
 */
package com.google.gson.internal;

/**
 * Dependency module for the no-info dashboard: holds the activity (e) its injector is built for.
 */
public final class g_2 {
    public Object e;
}
