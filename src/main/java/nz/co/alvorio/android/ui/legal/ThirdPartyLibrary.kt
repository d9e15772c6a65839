/*
 * Holds a credited library's name, optional licence text and URL; the url-first constructor leaves
 * licence null.
 */
package nz.co.alvorio.android.ui.legal

import java.net.URL

data class ThirdPartyLibrary(
    val name: String,
    val licence: String?,
    val url: URL?
) {
    constructor(url: URL?, name: String) : this(name, null, url)
}
