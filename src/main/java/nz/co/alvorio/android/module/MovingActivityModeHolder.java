/*
 * Immutable pair of a MovingActivity and one of its Mode values, both set once in the constructor.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.moving.MovingActivity;

public final class MovingActivityModeHolder {
    public final MovingActivity activity;
    public final MovingActivity.Mode mode;

    public MovingActivityModeHolder(MovingActivity activity, MovingActivity.Mode mode) {
        this.activity = activity;
        this.mode = mode;
    }
}
