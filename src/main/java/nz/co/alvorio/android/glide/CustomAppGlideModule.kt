/*
 * Makes Glide load every GlideUrl image through an OkHttp client with longer timeouts than its
 * defaults. When Glide calls registerComponents, the client is built once and wrapped in a loader
 * factory.
 */
package nz.co.alvorio.android.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

class CustomAppGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val builder = OkHttpClient.Builder()
        // Read, write and connect timeouts of 60 seconds each.
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        builder.connectTimeout(60, TimeUnit.SECONDS)

        // replace removes the loaders already registered for GlideUrl to InputStream, so only this
        // OkHttp factory serves those loads, and all of them share the one client built here.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(builder.build()))
    }
}
