/*
 * Declares one inject method for MovingActivity; AppComponent.createMovingInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.moving.MovingActivity;

public interface MovingActivitySubcomponent {

    void inject(MovingActivity movingActivity);

}
