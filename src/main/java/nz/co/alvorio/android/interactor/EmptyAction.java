/*
 * A no-op Action0 for places that need an action but should do nothing.
 */
package nz.co.alvorio.android.interactor;

import rx.functions.Action0;

public final class EmptyAction implements Action0 {

    @Override
    public void call() {
    }

}
