package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.MeterRegister;

import com.google.gson.annotations.SerializedName;

import util.StringUtils;

/**
 * Request body for one register reading: the register number and the reading value.
 */
public class MeterReadingSubmissionDto {
  @SerializedName("register_number")
  public final String registerNumber;

  @SerializedName("reading")
  public final String readingValue;

  // falls back to the register's last reading where the given one is not used
  public MeterReadingSubmissionDto(MeterRegister meterRegister, String readingValue) {
    // Reads from meterRegister, so a null register throws here.
    this.registerNumber = meterRegister.registerNumber;

    if (meterRegister.isHidden()) {
      // hidden register: send existing reading
      this.readingValue = meterRegister.getLastReadingValue();
    } else {
      this.readingValue = (StringUtils.isBlank(readingValue) ? meterRegister.getLastReadingValue() : readingValue);
    }
  }

  /**
   * Sends both values exactly as given, with no fallback to a previous reading.
   */
  public MeterReadingSubmissionDto(String registerNumber, String readingValue) {
    this.registerNumber = registerNumber;
    this.readingValue = readingValue;
  }
}
