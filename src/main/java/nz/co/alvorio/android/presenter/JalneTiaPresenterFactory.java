/*
 * Holds the collaborators for the JalneTia screen: the fragment, a PeriodModel, a view model,
 * analytics, a config provider and the session. It has no behaviour beyond the constructor storing
 * them. JalneTiaPeriodObserver reads its interactor and fragment fields.
 */
package nz.co.alvorio.android.presenter;

import analytics.AnalyticsTracker;
import app.crypto.ConfigProvider;
import period.PeriodModel;
import app.jalnetia.graph.JalneTiaViewModel;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.jalnetia.JalneTiaFragment;

public final class JalneTiaPresenterFactory {

  public final UserSession session;
  public final ConfigProvider dateFormatter;
  public final AnalyticsTracker analytics;
  public final JalneTiaViewModel tariffInteractor;

  /**
   * A second reference of the same fragment type, stored apart from fragment. The observer reads
   * fragment, not this one.
   */
  public final JalneTiaFragment secondFragment;
  public final PeriodModel interactor;
  public final JalneTiaFragment fragment;


  public JalneTiaPresenterFactory(JalneTiaFragment fragment, PeriodModel interactor, JalneTiaFragment secondFragment, JalneTiaViewModel tariffInteractor, AnalyticsTracker analytics,
                                     ConfigProvider dateFormatter, UserSession session) {

    this.fragment = fragment;
    this.interactor = interactor;
    this.secondFragment = secondFragment;
    this.tariffInteractor = tariffInteractor;
    this.analytics = analytics;
    this.dateFormatter = dateFormatter;
    this.session = session;
  }
}
