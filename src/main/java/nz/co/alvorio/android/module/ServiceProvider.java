/*
 * One get serves three factories, chosen by switchingId. Mode 0 wraps the Activity from provider
 * in an ActivityHandle. Mode 1 calls ChaCha20Poly1305KeyParser.newDescriptor with the label "Your
 * Rates". Any other value asks a Retrofit RestAdapter to create a MeterReadingService.
 */
package nz.co.alvorio.android.module;

import android.app.Activity;

import java.util.Set;

import app.support.ChaCha20Poly1305KeyParser;
import com.google.crypto.tink.shaded.protobuf.c0_2;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.services.MeterReadingService;
import screens.ActivityHandle;

import retrofit.RestAdapter;

public final class ServiceProvider
  implements Factory
{
  public final int switchingId;
  
  /**
   * This is read only in mode 1, where it serves as the first argument to newDescriptor.
   */
  public final Object source;
  
  public final Provider provider;
  
  public ServiceProvider(Object source, Provider provider, int switchingId)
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
        Activity activity = (Activity) provider.get();
        return new ActivityHandle(activity);
      }
    case 1: 
      {
        Set set = (Set) ((Provider) provider).get();
        return ChaCha20Poly1305KeyParser.newDescriptor((c0_2) source, set, "analyticsServices", "Your Rates", set);
      }
    default: 
      {
        RestAdapter adapter = (RestAdapter) provider.get();
        // Retrofit returns a proxy that implements the interface, and the check below rejects a
        // null result so that callers receive a non-null service.
        MeterReadingService service = adapter.create(MeterReadingService.class);
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
      }
    }
  }
}
