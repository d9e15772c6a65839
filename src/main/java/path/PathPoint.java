/*
 * Mutable value holder read by PathEvaluator, which uses only a CURVE's control point.
 */
package path;

/**
 * One step of an animation path: a move to (x, y), a line to it, or a curve to it bent towards
 * (controlX, controlY).
 */
public final class PathPoint {

    /**
     * type holds one of these; PathEvaluator treats any value other than LINE or CURVE as a jump.
     */
    public static final int MOVE = 0;
    public static final int LINE = 1;
    public static final int CURVE = 2;

    public int type;
    public float x;
    public float y;
    public float controlX;
    public float controlY;
    /** Where a curve starts on the x axis (informational; the previous point is used). */
    public float startX;
}
