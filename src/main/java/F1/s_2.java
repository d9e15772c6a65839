/*
 * Rx mapping step from a PeriodList to its current period; any other input fails the cast.
 */
package F1;

import nz.co.alvorio.android.model.PeriodList;

/** Maps an account's period list to its current billing period. */
public final class s_2 implements rx.functions.Func1<Object, Object> {
    @Override
    public Object call(Object periodList) {
        return ((PeriodList) periodList).currentPeriod();
    }
}
