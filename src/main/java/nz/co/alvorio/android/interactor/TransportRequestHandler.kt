/*
 * POSTs a gzip-compressed JSON body and returns s1.b_2.b_3 built from a status code, an optional
 * redirect URL and a long read from the response body. Connection failures become 500, and
 * encoding or other write failures become 400. Redirects are returned rather than followed. The
 * other two members only run the delegate as a function.
 */
package nz.co.alvorio.android.interactor

import android.util.Log
import com.google.firebase.encoders.EncodingException
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import rx.functions.Action1

// The delegate is either the transport backend or a function, depending on which member is used.
class TransportRequestHandler(val delegate: Any) : Action1<Any?> {

    @Throws(IOException::class)
    fun send(input: Any?): s1.b_2.b_3 {
        // Both casts throw ClassCastException when the handler wraps a function or the input has
        // another type.
        val httpRequest = input as s1.b_2.a_2
        val backend = delegate as s1.b_2
        val url = httpRequest.a
        if (Log.isLoggable(y1.a_2.b("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url)
        }
        val connection = httpRequest.a.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.g
        connection.doOutput = true
        // Because redirects are not followed, 301, 302 and 307 reach the status check below with
        // their Location header.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = httpRequest.c
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        try {
            // Closing the gzip stream inside the outer use writes its trailer before the
            // connection's output stream closes.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.a.encode(httpRequest.b, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException. They must
            // be caught before the IOException clause to yield 500 rather than 400.
            y1.a_2.b("CctTransportBackend")
            return s1.b_2.b_3(500, null, 0L)
        } catch (e: UnknownHostException) {
            y1.a_2.b("CctTransportBackend")
            return s1.b_2.b_3(500, null, 0L)
        } catch (e: EncodingException) {
            y1.a_2.b("CctTransportBackend")
            return s1.b_2.b_3(400, null, 0L)
        } catch (e: IOException) {
            y1.a_2.b("CctTransportBackend")
            return s1.b_2.b_3(400, null, 0L)
        }

        // Only the write is guarded. An IOException while reading the status or the body leaves
        // send through its @Throws declaration.
        val responseCode = connection.responseCode
        if (Log.isLoggable(y1.a_2.b("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode)
        }
        y1.a_2.a("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        y1.a_2.a("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))

        // For example, a 200 parses the body and a 404 returns (404, null, 0). A 302 skips this
        // block and returns its Location.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return s1.b_2.b_3(responseCode, null, 0L)
            }
            connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    // The body is unzipped only when the response says gzip, because
                    // Accept-Encoding permits gzip but does not force it.
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    val nextRequestMillis = t1.p_2.a(BufferedReader(InputStreamReader(it))).a
                    // This return inside use is a non-local return from send, and use still closes
                    // both streams first.
                    return s1.b_2.b_3(responseCode, null, nextRequestMillis)
                }
            }
        }

        val location = connection.getHeaderField("Location")
        return s1.b_2.b_3(responseCode, URL(location), 0L)
    }

    /**
     * Casts the delegate to a function and its result to a nullable List, throwing
     * ClassCastException otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    fun map(o: Any?): List<*>? {
        val function = delegate as (Any?) -> Any?
        return function(o) as List<*>?
    }

    @Suppress("UNCHECKED_CAST")
    override fun call(o: Any?) {
        val function = delegate as (Any?) -> Any?
        function(o)
    }
}
