/*
 * Assembles a SwitchYourMatesPresenter from four inputs: the fragment held by the FragmentModule,
 * a PromotionInteractor, a PromotionSettings and an AnalyticsInteractor. It depends on the
 * concrete AccountInteractorProvider and PreferencesPresenterProvider rather than generic
 * providers. As a result, each get call also builds a new interactor and a new
 * PromotionPreferences.
 */
package nz.co.alvorio.android.module;

import fragments.FragmentModule;
import dagger.internal.Factory;
import nz.co.alvorio.android.interactor.PromotionInteractor;
import nz.co.alvorio.android.presenter.SwitchYourMatesPresenter;
import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesFragment;
import promotion.PromotionSettings;
import javax.inject.Provider;
import tracking.AnalyticsInteractor;

public final class SwitchYourMatesPresenterProvider
  implements Factory
{
  public final FragmentModule module;
  
  public final AccountInteractorProvider interactorProvider;
  
  public final PreferencesPresenterProvider presenterProvider;
  
  public final Provider<AnalyticsInteractor> analyticsProvider;
  
  public SwitchYourMatesPresenterProvider(FragmentModule module, AccountInteractorProvider interactorProvider, PreferencesPresenterProvider presenterProvider, Provider analyticsProvider)
  {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.presenterProvider = presenterProvider;
    this.analyticsProvider = analyticsProvider;
  }
  
  @Override
  public final Object get()
  {
    PromotionInteractor interactor = (PromotionInteractor) interactorProvider.get();
    // The PromotionPreferences object is cast to PromotionSettings, so this line throws unless
    // that type is a PromotionSettings.
    PromotionSettings settings = (PromotionSettings) presenterProvider.get();
    AnalyticsInteractor analyticsInteractor = analyticsProvider.get();
    // At this point module.fragment must be a SwitchYourMatesFragment, or the cast throws.
    return new SwitchYourMatesPresenter((SwitchYourMatesFragment) module.fragment, interactor, settings, analyticsInteractor);
  }
}
