/*
 * Models a response whose "data" object carries a "register_readings" array, held privately in
 * RegisterReadingsResponse and returned by getRegisterReadings, null if the key is missing.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

import nz.co.alvorio.android.model.RegisterReading;

import com.google.gson.annotations.SerializedName;

public class RegisterReadingsDto extends ResponseWithResult<RegisterReadingsDto.RegisterReadingsResponse> {


  public class RegisterReadingsResponse {

    @SerializedName("register_readings")
    private List<RegisterReading> registerReadings;

    public List<RegisterReading> getRegisterReadings() {
      return registerReadings;
    }
  }
}
