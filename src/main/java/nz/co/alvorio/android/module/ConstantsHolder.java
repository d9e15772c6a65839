/*
 * Holds one shared constant, the default switch id, which is 0.
 */
package nz.co.alvorio.android.module;

public final class ConstantsHolder {
    public static final int DEFAULT_SWITCH = 0;
}
