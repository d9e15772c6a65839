/*
 * Gives ResponseWithResult a WelcomeResponse type, and Gson reads that type's one Welcome from the
 * "welcome" key.
 */
package nz.co.alvorio.android.services.dto

import nz.co.alvorio.android.model.Welcome

import com.google.gson.annotations.SerializedName

public class WelcomeDto : ResponseWithResult<WelcomeDto.WelcomeResponse>() {
  public class WelcomeResponse(
    @SerializedName("welcome") public val welcome: Welcome,
  )
}
