/*
 * Base class holding one HomeActivity, fixed at construction, for subclasses and factories to hand
 * out.
 */
package base;

import nz.co.alvorio.android.ui.home.HomeActivity;

/**
 * Keeps the activity that the activity factories hand out.
 */
public class ActivityModuleBase {
    public final HomeActivity activity;

    public ActivityModuleBase(HomeActivity activity) {
        this.activity = activity;
    }
}
