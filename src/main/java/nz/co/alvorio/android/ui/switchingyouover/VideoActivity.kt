package nz.co.alvorio.android.ui.switchingyouover

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.android.exoplayer2.A_2
import com.google.android.exoplayer2.F0_2
import com.google.android.exoplayer2.G0_2
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.U_2
import com.google.android.exoplayer2.V0_2
import com.google.android.exoplayer2.X0_2
import com.google.android.exoplayer2.g0_2
import com.google.android.exoplayer2.j0_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.d_2
import com.google.android.exoplayer2.source.h
import compat.CompatActivity
import app.ui.binding.PlayerHolder
import extractor.StandardExtractorsFactory
import app.ui.listeners.SystemDnsResolver
import network.NetworkDataSource
import okhttp3.r_2
import text.CaptionGroup
import trackselection.StandardTrackSelector
import upstream.ContextDataSource
import video.VideoDimensions

class VideoActivity : CompatActivity() {
    companion object {
        private const val VIDEO_URL = "VIDEO_URL"
    }

    private var binding: PlayerHolder? = null
    private var videoUrl: String? = null
    private var player: U_2? = null
    private var currentWindowIndex: Int = 0
    private var contentPosition: Long = 0
    private var playWhenReady: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent extra wins over saved state. The field is still null at this point, so the
        // last fallback adds nothing.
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
        // onStart already created a player, so this only rebuilds one after onPause released it
        // without a stop.
        if (player == null && videoUrl != null) {
            initializePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        // A player is built on every start, even when videoUrl is null. Uri.parse then throws
        // inside the try below and the activity finishes.
        initializePlayer()
    }

    /**
     * Both pause and stop release the player. The second call does nothing because player is
     * already null.
     */
    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the URL so a recreated activity can still play when the relaunch intent has no
        // extra.
        videoUrl?.let { outState.putString(VIDEO_URL, it) }
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        videoUrl = savedInstanceState.getString(VIDEO_URL) ?: videoUrl
    }

    fun initializePlayer() {
        val factory = d_2(ContextDataSource.Factory(this), StandardExtractorsFactory())
        val dataSourceFactory = NetworkDataSource.Factory(getOkHttpClient())
        dataSourceFactory.userAgent = "exoplayer-flux"
        factory.setDataSourceFactory(dataSourceFactory)
        val trackSelector = StandardTrackSelector(this)
        val playerBuilder = A_2(this)
        playerBuilder.setTrackSelector(trackSelector)
        playerBuilder.setMediaSourceFactory(factory)
        val localPlayer = playerBuilder.build()
        player = localPlayer

        val listener = object : G0_2.c_2 {
            override fun D(metadata: Metadata) {}
            override fun J(cueGroup: CaptionGroup) {}
            override fun R(cues: List<*>) {}
            override fun a(error: PlaybackException) {}
            override fun a0(playbackParameters: F0_2) {}
            override fun e0(error: PlaybackException) {}
            override fun l(value: Boolean) {}
            override fun M(repeatMode: Int) {}
            override fun N() {}
            override fun x(
                reason: Int,
                oldPosition: G0_2.d_2,
                newPosition: G0_2.d_2
            ) {}
            override fun O(mediaItem: g0_2?, reason: Int) {}
            // The player controller is hidden while the playback state is 2 and shown in every
            // other state.
            override fun S(playbackState: Int, playWhenReady: Boolean) {
                binding?.also { it.playerView.useController = playbackState != 2 }
            }

            override fun C(isLoading: Boolean) {}
            override fun P(isPlaying: Boolean) {}
            override fun p(value: Int, flag: Boolean) {}
            override fun z(error: j0_2?) {}
            override fun q(
                timeline: V0_2,
                reason: Int
            ) {}

            override fun t(playbackState: Int) {
                binding?.also { it.playerView.useController = playbackState != 2 }
            }

            override fun d(value: Int) {}
            override fun G(commands: G0_2.b_2) {}
            override fun k(tracks: X0_2) {}
            override fun m(events: G0_2.a_2) {}
            override fun b(videoSize: VideoDimensions) {}
            override fun Z(width: Int, height: Int) {}
            override fun g0(isPlaying: Boolean) {}
        }
        player?.addListener(listener)

        binding?.apply { playerView.player = player }
        // Play-when-ready and the seek position are applied before the media source is set, so
        // playback resumes from the window and position stored by releasePlayer.
        player?.also { mPlayer ->

            mPlayer.j0(playWhenReady)
            mPlayer.c(currentWindowIndex, contentPosition, false)

            try {
                val mediaSource: h =
                    factory.a(g0_2.a(Uri.parse(videoUrl)))

                mPlayer.f0(mediaSource)
                mPlayer.E(0)
            } catch (e: Exception) {
                finish()
            }
        }
    }

    fun releasePlayer() {
        // Stores the window, position and play-when-ready state before release, so the next
        // initializePlayer can resume from the same point.
        player?.also { exoPlayer ->
            contentPosition = exoPlayer.S()
            currentWindowIndex = exoPlayer.C()
            playWhenReady = exoPlayer.h()
            exoPlayer.release()
        }
        player = null
    }

    private fun getOkHttpClient(): r_2 {
        try {
            val builder = r_2.a_2()
            builder.r = SystemDnsResolver()
            return r_2(builder)
        } catch (e: java.lang.Exception) {
            throw RuntimeException(e)
        }
    }
}
