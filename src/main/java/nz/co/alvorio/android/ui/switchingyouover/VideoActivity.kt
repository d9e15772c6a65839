/*
 * Plays one video from a URL in a full-screen ExoPlayer view. The URL comes from the intent extra,
 * else from saved state, and is written back to the bundle for recreation. A player is built on
 * start or resume and released on pause or stop; releasing stores the window index, position and
 * play-when-ready flag in fields, and the next initializePlayer seeks back to them, so playback
 * resumes where it stopped. Media is fetched through an OkHttp client with the system DNS
 * resolver, and an exception while setting up the source closes the activity.
 */
package nz.co.alvorio.android.ui.switchingyouover

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import androidx.appcompat.app.AppCompatActivity as CompatActivity
import app.ui.binding.PlayerHolder
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory as StandardExtractorsFactory
import app.ui.listeners.SystemDnsResolver
import network.NetworkDataSource
import okhttp3.OkHttpClient
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector as StandardTrackSelector

class VideoActivity : CompatActivity() {
    companion object {
        private const val VIDEO_URL = "VIDEO_URL"
    }

    private var binding: PlayerHolder? = null
    private var videoUrl: String? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Together with contentPosition and playWhenReady, written by releasePlayer and read by
     * initializePlayer; they are kept only in fields, not in the bundle, so they survive pause and
     * stop but not recreation.
     */
    private var currentWindowIndex: Int = 0
    private var contentPosition: Long = 0
    private var playWhenReady: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent extra wins over saved state; on a new instance the field is still null, so
        // the path is null when neither source holds a URL.
        var path =
            intent.getStringExtra(VIDEO_URL) ?: savedInstanceState?.getString(VIDEO_URL) ?: videoUrl
        videoUrl = path

        binding = PlayerHolder.inflate(layoutInflater)
        setContentView(binding!!.root)
    }

    override fun onResume() {
        super.onResume()
        binding?.playerView?.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
        // Builds only when no player exists, as after a pause released it, and a URL is known.
        if (player == null && videoUrl != null) {
            initializePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    override fun onPause() {
        super.onPause()
        // Release runs on both pause and stop; the second call finds player null and only sets it
        // to null again.
        releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        videoUrl?.let { outState.putString(VIDEO_URL, it) }
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Keeps the current URL when the bundle holds none.
        videoUrl = savedInstanceState.getString(VIDEO_URL) ?: videoUrl
    }

    fun initializePlayer() {
        val dataSourceFactory = NetworkDataSource.Factory(getOkHttpClient())
        dataSourceFactory.userAgent = "exoplayer-flux"
        // Media is loaded through the OkHttp data source, with the standard extractors.
        val factory = DefaultMediaSourceFactory(dataSourceFactory, StandardExtractorsFactory())
        val trackSelector = StandardTrackSelector(this)
        val playerBuilder = SimpleExoPlayer.Builder(this)
        playerBuilder.setTrackSelector(trackSelector)
        playerBuilder.setMediaSourceFactory(factory)
        val localPlayer = playerBuilder.build()
        player = localPlayer

        // Only the playback state is handled; every other listener method keeps its empty default.
        val listener = object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                binding?.also { it.playerView.useController = playbackState != 2 }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                binding?.also { it.playerView.useController = playbackState != 2 }
            }
        }
        player?.addListener(listener)

        binding?.apply { playerView.player = player }
        player?.also { mPlayer ->

            mPlayer.playWhenReady = playWhenReady
            // The seek happens before the source is set, and setMediaSource with false keeps that
            // position instead of restarting at zero.
            mPlayer.seekTo(currentWindowIndex, contentPosition)

            try {
                val mediaSource: MediaSource =
                    factory.createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))

                mPlayer.setMediaSource(mediaSource, false)
                mPlayer.prepare()
            } catch (e: Exception) {
                // Any exception while building, setting or preparing the source ends the activity
                // rather than leaving an empty player on screen.
                finish()
            }
        }
    }

    fun releasePlayer() {
        player?.also { exoPlayer ->
            contentPosition = exoPlayer.contentPosition
            currentWindowIndex = exoPlayer.currentWindowIndex
            playWhenReady = exoPlayer.playWhenReady
            exoPlayer.release()
        }
        player = null
    }

    private fun getOkHttpClient(): OkHttpClient {
        try {
            val builder = OkHttpClient.Builder()
            builder.dns(SystemDnsResolver())
            return builder.build()
        } catch (e: java.lang.Exception) {
            // Any exception from building the client is rethrown unchecked, so initializePlayer
            // fails instead of running without a client.
            throw RuntimeException(e)
        }
    }
}
