/*
 * Calls the EdgeEffect pull and distance methods that exist from API 31 when the device has them,
 * and falls back below that. Below 31, getDistance reports 0, and onPull passes f and f2 to plain
 * onPull and returns f unchanged.
 */
package app.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return Api31EdgeImpl.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    public static float onPull(EdgeEffect edgeEffect, float f, float f2) {
        if (Build.VERSION.SDK_INT >= 31) {
            return Api31EdgeImpl.onPullDistance(edgeEffect, f, f2);
        }
        LegacyEdgeImpl.onPull(edgeEffect, f, f2);
        return f;
    }

    public static final class Api31EdgeImpl {
        public static EdgeEffect create(Context context, AttributeSet attributeSet) {
            try {
                return new EdgeEffect(context, attributeSet);
            } catch (Throwable ignored) {
                return new EdgeEffect(context);
            }
        }

        public static float getDistance(EdgeEffect edgeEffect) {
            try {
                return edgeEffect.getDistance();
            } catch (Throwable ignored) {
                // A failing call reports a distance of 0.
                return 0.0f;
            }
        }

        public static float onPullDistance(EdgeEffect edgeEffect, float f, float f2) {
            try {
                return edgeEffect.onPullDistance(f, f2);
            } catch (Throwable ignored) {
                // If onPullDistance fails, the pull still reaches the effect through onPull, but
                // the returned value is 0.
                edgeEffect.onPull(f, f2);
                return 0.0f;
            }
        }
    }

    public static final class LegacyEdgeImpl {
        public static void onPull(EdgeEffect edgeEffect, float f, float f2) {
            edgeEffect.onPull(f, f2);
        }
    }
}
