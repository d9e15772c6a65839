/*
 * Serves as the evaluator for animating a PathPoint; every call returns a new point and leaves
 * start and end untouched.
 */
package path;

import android.animation.TypeEvaluator;

/**
 * Finds the point a fraction of the way along a path step: straight for a move or line, along the
 * quadratic curve through the control point for a curve.
 */
public final class PathEvaluator implements TypeEvaluator<PathPoint> {

    @Override
    public PathPoint evaluate(float t, PathPoint start, PathPoint end) {
        PathPoint point = new PathPoint();
        if (end.type == PathPoint.CURVE) {
            float u = 1 - t;
            // For a quadratic Bezier at t 0.5 with start x 0, control 10 and end 20, the result is
            // 0.25*0 + 0.5*10 + 0.25*20 = 10.
            point.x = u * u * start.x + 2 * u * t * end.controlX + t * t * end.x;
            point.y = u * u * start.y + 2 * u * t * end.controlY + t * t * end.y;
        } else if (end.type == PathPoint.LINE) {
            point.x = start.x + t * (end.x - start.x);
            point.y = start.y + t * (end.y - start.y);
        } else {
            // Any other type, such as MOVE, jumps to the end point for every t.
            point.x = end.x;
            point.y = end.y;
        }
        return point;
    }
}
