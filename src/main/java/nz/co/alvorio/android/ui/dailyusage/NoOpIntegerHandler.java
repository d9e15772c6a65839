package nz.co.alvorio.android.ui.dailyusage;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Takes a position and does nothing.
 */
public final class NoOpIntegerHandler implements Function1 {
    @Override
    public final Object invoke(Object o) {
        Integer n = (Integer) o;
        return Unit.INSTANCE;
    }
}
