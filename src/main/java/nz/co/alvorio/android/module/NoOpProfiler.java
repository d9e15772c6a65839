/*
 * A Retrofit Profiler that records nothing: beforeCall returns null, and afterCall receives that
 * value and does nothing with it.
 */
package nz.co.alvorio.android.module;

import retrofit.Profiler;

public final class NoOpProfiler implements Profiler {
    @Override
    public final void afterCall(Profiler.RequestInformation requestinformation, long elapsedTime, int statusCode, Object beforeCallData) {
    }

    @Override
    public final Object beforeCall() {
        return null;
    }
}
