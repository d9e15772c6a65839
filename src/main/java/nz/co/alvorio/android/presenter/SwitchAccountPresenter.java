/*
 * Pairs the switch-account fragment with the user session. view refers to the same object as
 * fragment, and no behaviour is defined.
 */
package nz.co.alvorio.android.presenter;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountFragment;

public final class SwitchAccountPresenter {

  public final SwitchAccountFragment fragment;
  public final UserSession session;
  /** The fragment, as the view the presenter fills. */
  public final SwitchAccountFragment view;

  public SwitchAccountPresenter(SwitchAccountFragment fragment, UserSession session) {
    this.fragment = fragment;
    this.session = session;
    this.view = fragment;
  }
}
