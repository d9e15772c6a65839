/*
 * Rx map step that turns each emitted Account into the value its getActiveProperties returns.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.model.Account;
import rx.functions.Func1;

public final class ActivePropertiesFunction implements Func1 {
    @Override
    public Object call(Object p1) {
        Account account = (Account) p1;
        return account.getActiveProperties();
    }
}
