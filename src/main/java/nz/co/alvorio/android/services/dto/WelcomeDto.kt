package nz.co.alvorio.android.services.dto

import nz.co.alvorio.android.model.Welcome

import z3.b_2

/**
 * Wraps the welcome payload in the shared result envelope.
 */
public class WelcomeDto : ResponseWithResult<WelcomeDto.WelcomeResponse>() {
  public class WelcomeResponse(
    @b_2("welcome") public val welcome: Welcome,
  )
}
