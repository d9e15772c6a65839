/*
 * Returns a boxed Boolean for use as an Rx filter, and only null is rejected.
 */
package support;

import rx.functions.Func1;

/**
 * Lets through only values that are there: a cache miss arrives as null and is skipped.
 */
public final class SelectorFunc implements Func1<Object, Boolean> {

    @Override
    public Boolean call(Object value) {
        return value != null;
    }
}
