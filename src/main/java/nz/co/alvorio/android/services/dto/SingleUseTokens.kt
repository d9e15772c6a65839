package nz.co.alvorio.android.services.dto

import z3.b_2

/**
 * The token is read from the "value" field of the response.
 */
class SingleUseTokens(@b_2("value") val value: String)
