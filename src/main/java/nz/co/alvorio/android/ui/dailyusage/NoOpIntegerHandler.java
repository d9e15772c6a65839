package nz.co.alvorio.android.ui.dailyusage;

import functions.LambdaFunction;
import runtime.NoResult;

/**
 * Takes a position and does nothing.
 */
public final class NoOpIntegerHandler implements LambdaFunction {
    @Override
    public final Object invoke(Object o) {
        Integer n = (Integer) o;
        return NoResult.INSTANCE;
    }
}
