/*
 * Immutable wrapper holding one SubmitMeterReadingResult, which is fixed at construction and never
 * replaced.
 */
package app.results;

import nz.co.alvorio.android.services.dto.SubmitMeterReadingResult;

public final class MeterReadingResultHolder {
    public final SubmitMeterReadingResult result;

    public MeterReadingResultHolder(SubmitMeterReadingResult result) {
        this.result = result;
    }
}
