/*
 * Decorates a TouService so that both range requests start eagerly and replay their result. Each
 * call forwards to the delegate and wraps the returned Observable in a CachedObservable. It then
 * subscribes once to start the request and returns the cached stream, so later subscribers receive
 * the same emissions without triggering a second request.
 */
package nz.co.alvorio.android.module;

import com.google.android.exoplayer2.h0_2;
import com.google.android.exoplayer2.i0_2;

import java.util.Date;

import nz.co.alvorio.android.services.TouService;
import nz.co.alvorio.android.services.dto.JalneTiaDto;

import rx.Observable;
import rx.internal.operators.CachedObservable;

public final class CachingTouService
  implements TouService
{
  public final TouService delegate;
  
  public CachingTouService(TouService delegate)
  {
    this.delegate = delegate;
  }
  
  @Override
  public final Observable<JalneTiaDto> getJalneTiaDailyRange(int accountId, Date date, int rangeStart, int rangeEnd)
  {
    Observable<JalneTiaDto> range = delegate.getJalneTiaDailyRange(accountId, date, rangeStart, rangeEnd);
    // Cache the result and subscribe once so the request starts now
    Observable cached = CachedObservable.from(range);
    cached.subscribe(new h0_2());
    return cached;
  }
  
  @Override
  public final Observable<JalneTiaDto> getSmartTarrifDailyFullRange(int accountId)
  {
    Observable<JalneTiaDto> fullRange = delegate.getSmartTarrifDailyFullRange(accountId);
    // This uses the same eager-cache pattern as the daily range, and every call still makes a new
    // delegate request because nothing is memoized across calls.
    Observable cached = CachedObservable.from(fullRange);
    cached.subscribe(new i0_2());
    return cached;
  }
}
