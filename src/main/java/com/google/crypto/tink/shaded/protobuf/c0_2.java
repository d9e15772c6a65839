package com.google.crypto.tink.shaded.protobuf;

/**
 * The app's analytics module: the factories take it beside the analytics services set and only
 * require it to be present. It holds no bindings or state.
 */
public final class c0_2 {}
