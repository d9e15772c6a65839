/*
 * Fetches a Set from the provider on each get and passes it twice to
 * ChaCha20Poly1305KeyParser.newDescriptor, together with the stored key and the labels
 * "analyticsServices" and "Purchases".
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import app.support.ChaCha20Poly1305KeyParser;
import com.google.crypto.tink.shaded.protobuf.c0_2;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PurchasesAnalyticsProvider
  implements Factory
{
  public final c0_2 key;
  
  public final Provider provider;
  
  public PurchasesAnalyticsProvider(c0_2 key, Provider provider)
  {
    this.key = key;
    this.provider = provider;
  }
  
  @Override
  public final Object get()
  {
    Set set = (Set) provider.get();
    return ChaCha20Poly1305KeyParser.newDescriptor(key, set, "analyticsServices", "Purchases", set);
  }
}
