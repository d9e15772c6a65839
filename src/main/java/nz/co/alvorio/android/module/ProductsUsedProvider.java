/*
 * Factory that switches on switchingId and uses the same two-field layout as the other providers
 * here. Mode 0 calls ChaCha20Poly1305KeyParser.newDescriptor with the source, a Set taken from
 * provider and the label "Account history". Any other mode builds a ProductsUsedRepository.
 */
package nz.co.alvorio.android.module;

import java.util.Set;

import app.support.ChaCha20Poly1305KeyParser;
import com.google.crypto.tink.shaded.protobuf.c0_2;
import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.repository.ProductsUsedRepository;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.util.KeyedCache;
import app.rx2.SchedulerProvider;

public final class ProductsUsedProvider
  implements Factory
{
  public final int switchingId;
  
  public final Object source;
  
  public final Provider provider;
  
  public ProductsUsedProvider(Object source, Provider provider, int switchingId)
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
        return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) source, set, "analyticsServices", "Account history", set);
      }
    default: 
      {
        // In this mode source is itself a Provider of CustomerService and provider yields the
        // SchedulerProvider, and the repository gets a new KeyedCache made with 0.
        CustomerService service = (CustomerService) ((Provider) source).get();
        SchedulerProvider schedulers = (SchedulerProvider) provider.get();
        return new ProductsUsedRepository(service, new KeyedCache<>(0), schedulers);
      }
    }
  }
}
