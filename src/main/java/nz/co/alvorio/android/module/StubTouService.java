package nz.co.alvorio.android.module;

import rx.Observable;

import java.util.Date;

import nz.co.alvorio.android.services.TouService;
import nz.co.alvorio.android.services.dto.JalneTiaDto;

// Placeholder service: every call yields no request
public final class StubTouService implements TouService {
    /**
     * Returns null for every argument, so callers must handle a null Observable.
     */
    @Override
    public final Observable<JalneTiaDto> getJalneTiaDailyRange(int id, Date date, int rangeStart, int rangeEnd) {
        return null;
    }

    @Override
    public final Observable<JalneTiaDto> getSmartTarrifDailyFullRange(int id) {
        return null;
    }
}
