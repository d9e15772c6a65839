/*
 * Maps a WelcomeDto to its data.welcome value. Any other input throws ClassCastException.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.services.dto.WelcomeDto

internal val WELCOME_MESSAGE_REQUEST_MAPPER = object : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return (it as WelcomeDto).data.welcome
    }
}
