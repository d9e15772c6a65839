/*
 * Supplies OkHttp's Dns lookup from the platform resolver, returning every address the system
 * knows for the host.
 */
package app.ui.listeners

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

/** Resolves host names with the system resolver, for the video player's HTTP client. */
class SystemDnsResolver : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply { initCause(e) }
        }
    }
}
