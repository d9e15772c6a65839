/*
 * Carries an ErrorCustomActivity as the argument that selects AppComponent2's plus overload for
 * that activity's injector.
 */
package di;

import nz.co.alvorio.android.ui.error.ErrorCustomActivity;

/**
 * Holds the ErrorCustomActivity for its injector.
 */
public final class ActivityBindingAction {
    public final ErrorCustomActivity activity;

    public ActivityBindingAction(ErrorCustomActivity activity) {
        this.activity = activity;
    }
}
