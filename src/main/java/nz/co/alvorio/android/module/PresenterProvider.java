/*
 * Factory whose output depends on switchingId. Mode 0 fetches a Set from provider and passes it,
 * together with the source object and two fixed strings, to
 * ChaCha20Poly1305KeyParser.newDescriptor. Any other mode builds a SwitchAccountPresenter from the
 * SwitchAccountModule's fragment and the UserSession.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import modules.SwitchAccountModule;
import app.support.ChaCha20Poly1305KeyParser;
import com.google.crypto.tink.shaded.protobuf.c0_2;
import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.presenter.SwitchAccountPresenter;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountFragment;

public final class PresenterProvider
  implements Factory
{
  public final int switchingId;
  public final Object source;
  public final Provider provider;
  
  public PresenterProvider(Object source, Provider provider, int switchingId)
  {
    this.switchingId = switchingId;
    this.source = source;
    this.provider = provider;
  }
  
  @Override
  public final Object get()
  {
    switch (switchingId)
    {
    case 0: 
      {
        Set set = (Set) ((Provider) provider).get();
        // The same set is supplied in two argument positions, alongside the label "Powerpack
        // detail".
        return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) source, set, "analyticsServices", "Powerpack detail", set);
      }
    default: 
      {
        UserSession session = (UserSession) provider.get();
        // Here source must be a SwitchAccountModule whose fragment is a SwitchAccountFragment, or
        // one of the casts throws.
        return new SwitchAccountPresenter((SwitchAccountFragment) ((SwitchAccountModule) source).fragment, session);
      }
    }
  }
}
