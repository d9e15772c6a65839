/*
 * Keeps one HomeActivity in homeActivity and hands a second, possibly different, HomeActivity to
 * the ActivityModuleBase constructor.
 */
package nz.co.alvorio.android.module;

import base.ActivityModuleBase;
import nz.co.alvorio.android.ui.home.HomeActivity;

public final class HomeActivityModule extends ActivityModuleBase {

  public final HomeActivity homeActivity;

  public HomeActivityModule(HomeActivity homeActivity, HomeActivity activity) {
    super(activity);
    this.homeActivity = homeActivity;
  }
}
