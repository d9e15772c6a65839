package app.utils

import java.net.URL

/**
 * Builds URLs from literals known to be well formed (e.g. the licence links of the legal screen).
 */
object UrlFactory {

    /** The URL of the given address; a malformed address throws MalformedURLException. */
    @JvmStatic
    fun create(address: String): URL = URL(address)
}
