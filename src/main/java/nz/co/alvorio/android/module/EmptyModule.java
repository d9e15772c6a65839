/*
 * Declares a final class with no members beyond Java's implicit default constructor.
 */
package nz.co.alvorio.android.module;

public final class EmptyModule {}
