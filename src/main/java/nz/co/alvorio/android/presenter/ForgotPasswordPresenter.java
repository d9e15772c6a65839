/*
 * Ties a forgot-password screen's stop event to its token request. The constructor registers the
 * presenter in the fragment's stop callbacks, and each stop cancels the token interactor's
 * subscription if it is still running.
 */
package nz.co.alvorio.android.presenter;

import screen.LifecycleListener;
import com.urbanairship.contacts.j_2;
import nz.co.alvorio.android.interactor.TokenInteractor;
import nz.co.alvorio.android.ui.register.ForgotPasswordFragment;

public final class ForgotPasswordPresenter implements TokenInteractor.TokenCallback, LifecycleListener {

  public final ForgotPasswordFragment fragment;
  public final j_2 contacts;
  public final TokenInteractor tokenInteractor;

  public ForgotPasswordPresenter(ForgotPasswordFragment fragment, j_2 contacts, TokenInteractor tokenInteractor) {
    fragment.callbacksOnStop.add(this);
    this.fragment = fragment;
    this.contacts = contacts;
    this.tokenInteractor = tokenInteractor;
  }

  @Override
  public void onStop() {
    TokenInteractor interactor = tokenInteractor;
    // Checked first so that a request that already ended or was cancelled is not unsubscribed a
    // second time.
    boolean subscriptionActive = !interactor.subscription.isUnsubscribed();
    if (subscriptionActive) {
      interactor.subscription.unsubscribe();
    }
  }
}
