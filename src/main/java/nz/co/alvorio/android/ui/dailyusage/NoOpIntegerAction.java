/*
 * A Kotlin one-argument callback that accepts an Integer and does nothing but return Unit.
 */
package nz.co.alvorio.android.ui.dailyusage;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NoOpIntegerAction implements Function1<Integer, Unit> {
    @Override
    public final Unit invoke(Integer o) {
        Integer n = (Integer) o;
        return Unit.INSTANCE;
    }
}
