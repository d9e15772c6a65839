package nz.co.alvorio.android.module;

/**
 * Holds no state and declares no members.
 */
public final class EmptyModule {}
