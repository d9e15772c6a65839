/*
 * Plain interface, without HTTP annotations, for loading one consumer's half-hour usage between
 * two date strings.
 */
package nz.co.alvorio.android.services;

import nz.co.alvorio.android.services.dto.HalfHourUsageDto;

public interface HHRService {

  rx.Observable<HalfHourUsageDto> getHalfHourUsage(final int consumerId,
      final String startDate,
      final String endDate);
}
