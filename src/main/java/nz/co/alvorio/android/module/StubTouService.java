package nz.co.alvorio.android.module;

import api.ApiCall;

import java.util.Date;

import nz.co.alvorio.android.services.TouService;
import nz.co.alvorio.android.services.dto.JalneTiaDto;

// Placeholder service: every call yields no request
public final class StubTouService implements TouService {
    /**
     * Returns null for every argument, so callers must handle a null ApiCall.
     */
    @Override
    public final ApiCall<JalneTiaDto> getJalneTiaDailyRange(int id, Date date, int rangeStart, int rangeEnd) {
        return null;
    }

    @Override
    public final ApiCall<JalneTiaDto> getSmartTarrifDailyFullRange(int id) {
        return null;
    }
}
