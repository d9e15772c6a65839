package nz.co.alvorio.android.services;

public final class BuildConfig {
}
