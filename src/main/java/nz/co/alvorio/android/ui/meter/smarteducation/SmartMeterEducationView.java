/*
 * A single call lets the presenter end the screen and hand back a SmartMeterEducationResult.
 */
package nz.co.alvorio.android.ui.meter.smarteducation;

/**
 * The smart meter education screen as its presenter sees it.
 */
public interface SmartMeterEducationView {
    void finishWithResult(SmartMeterEducationActivity.SmartMeterEducationResult result);
}
