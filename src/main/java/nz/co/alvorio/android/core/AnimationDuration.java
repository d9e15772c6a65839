/*
 * Fixed timing values for the app's animations; each constant stores its integer duration, read
 * through getDuration, with no unit stated in the code.
 */
package nz.co.alvorio.android.core;

public enum AnimationDuration {

    ANIMATION_DURATION_FAST(120),
    ANIMATION_DURATION(367),
    GLOW_ANIMATION_DELAY(5000),
    GLOW_ANIMATION_DURATION(1000),
    BAR_ANIMATION_DURATION(200),
    INSIGHTS_ANIMATION_DURATION(600);

    private final int duration;

    AnimationDuration(final int duration){
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
