/*
 * Plays a stream through libVLC and publishes its state as flows for the UI. setMedia resets the
 * flows, builds the single embedded player through ensurePlayer and starts playback, or holds
 * playback back until reattachVideoSurface finds the canvas displayable. VLC's event callbacks, a
 * half-second position poll and the frame renderer all write into the private MutableStateFlows.
 * Transport and track calls go straight to the player and then re-read the tracks. release flips
 * an atomic flag once and drops the player, so later calls return early or find no player.
 *
 * Polling the video surface every 25 ms for up to 5,000 ms allows 200 checks.
 */
package com.zalledor.viplayer.core.player.vlc

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import com.zalledor.viplayer.core.player.AudioTrackInfo
import com.zalledor.viplayer.core.player.PlayerError
import com.zalledor.viplayer.core.player.PlayerListener
import com.zalledor.viplayer.core.player.PlayerLog
import com.zalledor.viplayer.core.player.PlayerState
import com.zalledor.viplayer.core.player.SeekParameters
import com.zalledor.viplayer.core.player.TextTrackInfo
import com.zalledor.viplayer.core.player.VideoPlayer
import java.awt.Canvas
import java.awt.Color
import java.awt.Component
import java.awt.event.MouseMotionListener
import java.awt.image.BufferedImage
import java.awt.image.ComponentSampleModel
import java.awt.image.DataBufferByte
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uk.co.caprica.vlcj.factory.MediaPlayerFactory
import uk.co.caprica.vlcj.log.LogLevel
import uk.co.caprica.vlcj.log.NativeLog
import uk.co.caprica.vlcj.media.MediaRef
import uk.co.caprica.vlcj.player.base.MediaPlayer
import uk.co.caprica.vlcj.player.base.MediaPlayerEventAdapter
import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer
import uk.co.caprica.vlcj.player.embedded.videosurface.CallbackVideoSurface
import uk.co.caprica.vlcj.player.embedded.videosurface.ComponentVideoSurface
import uk.co.caprica.vlcj.player.embedded.videosurface.VideoSurfaceAdapters
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.BufferFormat
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.BufferFormatCallbackAdapter
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.RenderCallback
import uk.co.caprica.vlcj.player.embedded.videosurface.callback.format.RV32BufferFormat

// How long to wait for the video surface, and how often to poll for it.
private const val SURFACE_WAIT_MS = 5_000L
private const val SURFACE_POLL_MS = 25L

/**
 * [VideoPlayer] backed by VLC through vlcj.
 */
class VlcVideoPlayer : VideoPlayer {
    /**
     * Holds background work, which here is only the position ticker. SupervisorJob keeps one
     * failing child from cancelling the scope, and release cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val stateFlow = MutableStateFlow(PlayerState.IDLE)
    private val positionState = MutableStateFlow(0L)
    /**
     * Duration starts unknown. isSeekable becomes true only once a positive length has replaced
     * TIME_UNSET.
     */
    private val durationState = MutableStateFlow(TIME_UNSET)
    private val isPlayingState = MutableStateFlow(false)
    private val audioTracksState = MutableStateFlow<List<AudioTrackInfo>>(emptyList())
    private val textTracksState = MutableStateFlow<List<TextTrackInfo>>(emptyList())
    /**
     * Starts true, matching the no-subtitle state until refreshTracks reads VLC's current subtitle
     * id.
     */
    private val textDisabledState = MutableStateFlow(true)
    /**
     * Null whenever no frame is available. setMedia, reportFailure and release clear it, and the
     * frame renderer fills it.
     */
    private val frameFlow = MutableStateFlow<ImageBitmap?>(null)

    /**
     * Its setter is private and nothing in this class assigns it, so it stays false and
     * ensurePlayer leaves the component surface attached.
     */
    var usesCallbackSurface: Boolean = false
        private set

    /**
     * Flipped once by release. Entry points and both background loops check it so nothing restarts
     * afterwards.
     */
    private val released = AtomicBoolean(false)
    @Volatile private var factory: MediaPlayerFactory? = null
    @Volatile private var player: EmbeddedMediaPlayer? = null
    @Volatile private var paused: Boolean = false

    /** Start position applied once playback has been started. */
    @Volatile private var pendingStartMs: Long = 0L

    /** Reused between frames while the frame size stays the same. */
    private var image: BufferedImage? = null

    /**
     * Kept so that release can cancel the ticker. startPositionTicker assigns it once, when the
     * player is first built.
     */
    private var positionJob: Job? = null

    /** Number of display callbacks so far; limits the frame logging. */
    @Volatile private var displayCalls: Long = 0L

    /** libVLC's native log, forwarded to [PlayerLog]. */
    private var nativeLog: NativeLog? = null

    /** Set while playback waits for the video surface to become displayable. */
    @Volatile private var deferredStart: Boolean = false

    override val state: StateFlow<PlayerState> = stateFlow.asStateFlow()
    override val positionMs: StateFlow<Long> = positionState.asStateFlow()
    override val durationMs: StateFlow<Long> = durationState.asStateFlow()
    override val isPlaying: StateFlow<Boolean> = isPlayingState.asStateFlow()
    override val audioTracks: StateFlow<List<AudioTrackInfo>> = audioTracksState.asStateFlow()
    override val textTracks: StateFlow<List<TextTrackInfo>> = textTracksState.asStateFlow()
    override val isTextTrackTypeDisabled: StateFlow<Boolean> = textDisabledState.asStateFlow()

    /** Latest converted video frame. */
    val frame: StateFlow<ImageBitmap?> = frameFlow.asStateFlow()

    override var playbackSpeed: Float = 1f
        set(speed) {
            field = speed
            try {
                player?.controls()?.setRate(speed)
            } catch (_: Throwable) {
            }
        }
    override var volume: Float = 1f
        set(value) {
            // Clamped to 0..1 and scaled to VLC's 0..100 range, so 0.37 becomes 37 and 1.5 becomes
            // 100. Before a player exists the value is only stored, and ensurePlayer applies it
            // when it creates the player.
            field = value.coerceIn(0f, 1f)
            try {
                player?.audio()?.setVolume((field * 100).toInt())
            } catch (_: Throwable) {
            }
        }

    /**
     * A no-op default, so callbacks never need a null check.
     */
    override var listener: PlayerListener = object : PlayerListener {}

    override var currentMediaId: String? = null
        private set

    /**
     * Seekability is inferred only from a known duration, so media that reports no positive length
     * is not seekable.
     */
    override val isSeekable: Boolean
        get() = durationState.value != TIME_UNSET

    override fun setMedia(url: String, startPositionMs: Long) {
        PlayerLog.line("vlc", "setMedia ${startPositionMs}ms ${url.replace(Regex("""/[^/]+/[^/]+/"""), "/***/***/")}")
        if (released.get()) return
        currentMediaId = url
        deferredStart = false
        // Negative start positions become 0. The value is shown as the position right away and
        // applied to VLC once play has been issued.
        pendingStartMs = startPositionMs.coerceAtLeast(0L)
        positionState.value = pendingStartMs
        durationState.value = TIME_UNSET
        frameFlow.value = null
        // State moves to BUFFERING before the runtime check, so any failure below takes it from
        // BUFFERING to IDLE through reportFailure.
        stateFlow.value = PlayerState.BUFFERING
        listener.onPlaybackStateChanged(PlayerState.BUFFERING)

        // problem is read first so its text can explain why directory() found no runtime. When it
        // is null, a generic message is used instead.
        val failure = VlcRuntime.problem
        if (VlcRuntime.directory() == null) {
            reportFailure(failure ?: "The bundled VLC runtime could not be loaded.")
            return
        }
        try {
            val mediaPlayer = ensurePlayer()
            // setMedia returns here with the player built but nothing playing. Only
            // reattachVideoSurface, through startWhenDisplayable, starts this URL later.
            if (!videoComponent.isDisplayable) {
                // Held back until the surface can be drawn into; see reattachVideoSurface.
                PlayerLog.line("vlc", "video surface not displayable yet - deferring playback")
                deferredStart = true
                return
            }
            mediaPlayer.media().play(url, *playbackOptions())
            // The start offset is sent right after play. A zero offset skips the seek, so playback
            // begins wherever VLC starts the stream.
            if (pendingStartMs > 0L) mediaPlayer.controls().setTime(pendingStartMs)
        } catch (t: Throwable) {
            PlayerLog.failure("vlc", "media().play failed for ${url.replace(Regex("""/[^/]+/[^/]+/"""), "/***/***/")}", t)
            // The exception text shown to the user is cut to 120 characters. When the exception
            // has no message, its class name is used.
            reportFailure("VLC could not play this stream: ${t.message?.take(120) ?: t.javaClass.simpleName}")
        }
    }

    /** Options passed to every play call, supplied by [VlcEngine]. */
    private fun playbackOptions(): Array<String> = VlcEngine.playbackOptions()

    fun addPointerActivityListener(listener: MouseMotionListener) {
        videoComponent.addMouseMotionListener(listener)
    }

    /**
     * Attach [videoComponent] as the output surface again, then start any playback that was held
     * back until the surface became displayable.
     */
    fun reattachVideoSurface() {
        // Does nothing until ensurePlayer has built a player, so calling this before setMedia has
        // no effect.
        val mediaPlayer = player ?: return
        try {
            // A failed re-attach is only logged, and the deferred start below is still attempted.
            mediaPlayer.videoSurface().set(
                ComponentVideoSurface(videoComponent, VideoSurfaceAdapters.getVideoSurfaceAdapter()),
            )
        } catch (t: Throwable) {
            PlayerLog.failure("vlc", "re-attaching the video surface failed", t)
        }
        if (deferredStart) startWhenDisplayable()
    }

    /**
     * Begin the held-back stream once the surface window is displayable. Polling stops after five
     * seconds so a surface that never appears does not keep the thread alive.
     */
    private fun startWhenDisplayable() {
        // The player and URL are captured now, so a later setMedia does not change which URL this
        // thread plays.
        val mediaPlayer = player ?: return
        val mediaId = currentMediaId ?: return
        // Polls every 25 ms, giving about 200 checks before the five-second deadline. It plays at
        // most once before exiting, and release stops it at the next check.
        Thread({
            val deadline = System.currentTimeMillis() + SURFACE_WAIT_MS
            while (System.currentTimeMillis() < deadline) {
                if (released.get()) return@Thread
                if (!deferredStart || currentMediaId != mediaId) return@Thread
                if (videoComponent.isDisplayable) {
                    // Cleared before play, so a later reattach does not start another poller for
                    // this request.
                    deferredStart = false
                    PlayerLog.line("vlc", "surface is displayable now - starting deferred playback")
                    try {
                        mediaPlayer.media().play(mediaId, *playbackOptions())
                    } catch (t: Throwable) {
                        PlayerLog.failure("vlc", "deferred play failed", t)
                        reportFailure("VLC could not play this stream: ${t.message?.take(120) ?: t.javaClass.simpleName}")
                        return@Thread
                    }
                    if (pendingStartMs > 0L) {
                        try {
                            mediaPlayer.controls().setTime(pendingStartMs)
                        } catch (_: Throwable) {
                        }
                    }
                    return@Thread
                }
                Thread.sleep(SURFACE_POLL_MS)
            }
            PlayerLog.line("vlc", "surface never became displayable; playback was not started")
        }, "viplayer-vlc-start").apply {
            // A daemon thread, so a waiting poller never keeps the JVM from exiting.
            isDaemon = true
            start()
        }
    }

    fun videoComponent(): Component = videoComponent

    private fun ensurePlayer(): EmbeddedMediaPlayer {
        // Double-checked locking: the volatile read skips the lock once a player exists. The
        // second check inside the lock stops two callers from each building a player.
        player?.let { return it }
        synchronized(this) {
            player?.let { return it }
            val created = try {
                // A failure to create the factory is logged with environment details and rethrown,
                // so the catch in setMedia turns it into a player error.
                VlcEngine.factory { playbackOptions() }
            } catch (t: Throwable) {
                PlayerLog.failure("vlc", "MediaPlayerFactory could not be created; " + PlayerLog.environment(), t)
                throw t
            }
            factory = created
            PlayerLog.line("vlc", "factory ok; ${PlayerLog.environment()}")
            val embedded = created.mediaPlayers().newEmbeddedMediaPlayer()
            embedded.videoSurface().set(
                CallbackVideoSurface(
                    object : BufferFormatCallbackAdapter() {
                        override fun getBufferFormat(width: Int, height: Int): BufferFormat {
                            // When VLC reports no positive size, 1920x1080 is assumed.
                            val safeWidth = if (width > 0) width else 1920
                            val safeHeight = if (height > 0) height else 1080
                            // Both dimensions are rounded up to a multiple of 16.
                            val alignedWidth = (safeWidth + 15) / 16 * 16
                            // For a 1918x1080 source, (1918+15)/16*16 = 1920 and (1080+15)/16*16 =
                            // 1088, so the buffer is 1920x1088.
                            val alignedHeight = (safeHeight + 15) / 16 * 16
                            PlayerLog.line("vlc", "buffer format requested: ${width}x$height -> " +
                                "${safeWidth}x$safeHeight aligned=${alignedWidth}x$alignedHeight (RV32)")
                            // RV32 uses four bytes per pixel, which is the layout toBitmap reads.
                            val fmt = RV32BufferFormat(alignedWidth, alignedHeight)
                            PlayerLog.line("vlc", "buffer format: chroma=${fmt.chroma} ${fmt.width}x${fmt.height} " +
                                "planes=${fmt.planeCount} pitches=${fmt.pitches.joinToString(",")} " +
                                "lines=${fmt.lines.joinToString(",")}")
                            return fmt
                        }
                    },
                    frameRenderer,
                    true,
                    VideoSurfaceAdapters.getVideoSurfaceAdapter(),
                ),
            )
            // Without the callback surface, video is rendered straight into the component.
            if (!usesCallbackSurface) {
                // This second set call replaces the callback surface set just above with the
                // canvas.
                embedded.videoSurface().set(
                    ComponentVideoSurface(videoComponent, VideoSurfaceAdapters.getVideoSurfaceAdapter()),
                )
            }
            // Registered before any play call, so the opening and playing events reach the flows.
            embedded.events().addMediaPlayerEventListener(eventListener)
            try {
                // Native log setup is optional. A failure here is logged, and the player is still
                // finished and returned.
                val vlcLog = created.application().newLog()
                // libVLC's DEBUG output is only enabled when asked for.
                vlcLog.setLevel(
                    if (System.getProperty("viplayer.debug") == "true") LogLevel.DEBUG
                    else LogLevel.WARNING,
                )
                vlcLog.addLogListener { level, module, _, _, name, _, _, message ->
                    PlayerLog.line("libvlc", "$level $module $name: $message")
                }
                nativeLog = vlcLog
                PlayerLog.line("vlc", "libvlc version=${created.application().version()}")
            } catch (t: Throwable) {
                PlayerLog.failure("vlc", "native log unavailable", t)
            }
            // Applies any volume that was set before the player existed.
            embedded.audio().setVolume((volume * 100).toInt())
            // Published only after full setup, so threads that read player never see a
            // half-configured instance.
            player = embedded
            // Runs once per player, because later calls return at the fast path above.
            startPositionTicker()
            return embedded
        }
    }

    /**
     * An AWT Canvas has a native peer only while it is displayable, which setMedia and
     * startWhenDisplayable check before calling play.
     */
    private val videoComponent: Canvas = Canvas().apply {
        background = Color.BLACK
    }

    private val frameRenderer = object : RenderCallback {
        // lock and unlock do nothing. display copies pixels out of the native buffer within the
        // callback itself.
        override fun lock(mediaPlayer: MediaPlayer) = Unit
        override fun unlock(mediaPlayer: MediaPlayer) = Unit

        override fun display(
            mediaPlayer: MediaPlayer,
            nativeBuffers: Array<ByteBuffer>?,
            bufferFormat: BufferFormat?,
            displayWidth: Int,
            displayHeight: Int,
        ) {
            // Only the first plane is read, since RV32 packs every pixel into a single plane.
            val buffer = nativeBuffers?.firstOrNull() ?: return
            val localWidth = bufferFormat?.width ?: displayWidth
            val localHeight = bufferFormat?.height ?: displayHeight
            if (localWidth <= 0 || localHeight <= 0) return
            // The row stride comes from the format when it is positive, otherwise width*4. At 1920
            // pixels wide, the fallback is 7680 bytes.
            val pitch = bufferFormat?.pitches?.firstOrNull()?.takeIf { it > 0 } ?: (localWidth * 4)
            // Counts frames so that only the first frame is described in the log and only failures
            // within the first three frames are logged.
            displayCalls += 1
            if (displayCalls == 1L) {
                PlayerLog.line("vlc", "first video frame: ${localWidth}x$localHeight pitch=$pitch bytes=${buffer.remaining()}")
            }
            val bitmap = try {
                toBitmap(buffer, localWidth, localHeight, pitch)
            } catch (t: Throwable) {
                // Only the first few failures are logged; a broken conversion fails on every frame.
                if (displayCalls <= 3) PlayerLog.failure("vlc", "frame conversion failed", t)
                return
            }
            // Each frame replaces the previous value, and StateFlow collectors see only the latest
            // bitmap.
            frameFlow.value = bitmap
        }
    }

    private fun toBitmap(source: ByteBuffer, width: Int, height: Int, pitch: Int): ImageBitmap {
        // The BufferedImage is reused while the size matches. A size change allocates a new one
        // and stores it in image.
        val target = image.let {
            if (it != null && it.width == width && it.height == height) it
            else BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR).also { fresh -> image = fresh }
        }
        val data = (target.raster.dataBuffer as DataBufferByte).data
        val scanlineStride = (target.raster as? ComponentSampleModel)?.scanlineStride
            ?: (width * 3)
        // Absolute reads on a duplicate view leave the native buffer's own position and limit
        // untouched.
        val bytes = source.duplicate()
        val limit = bytes.limit()
        for (y in 0 until height) {
            // Source rows start at y*pitch and destination rows at y*scanlineStride. With a pitch
            // of 7680 and a stride of 5760, row 2 reads from byte 15360 and writes from byte
            // 11520.
            var src = y * pitch
            var dst = y * scanlineStride
            // Rows that do not fit in the buffer are left as they were.
            if (src + width * 4 > limit) break
            repeat(width) {
                // RV32 pixels are B, G, R, X in memory; the first three bytes fit a BGR image as is.
                data[dst] = bytes.get(src)
                data[dst + 1] = bytes.get(src + 1)
                data[dst + 2] = bytes.get(src + 2)
                // Each pixel consumes four source bytes, dropping the fourth, and fills three
                // destination bytes.
                src += 4
                dst += 3
            }
        }
        return target.toComposeImageBitmap()
    }

    private fun startPositionTicker() {
        // Polls VLC every 500 ms alongside the timeChanged events. Readings of 0 or less are
        // ignored, so the start position shown by setMedia stays until VLC reports progress.
        positionJob = scope.launch {
            while (!released.get()) {
                delay(500)
                val mediaPlayer = player ?: continue
                try {
                    val time = mediaPlayer.status().time()
                    if (time > 0) positionState.value = time
                } catch (_: Throwable) {
                }
            }
        }
    }

    private val eventListener = object : MediaPlayerEventAdapter() {
        override fun opening(mediaPlayer: MediaPlayer) {
            stateFlow.value = PlayerState.BUFFERING
            listener.onPlaybackStateChanged(PlayerState.BUFFERING)
        }

        override fun playing(mediaPlayer: MediaPlayer) {
            // Every playing event, including a resume after pause, reports READY, fires
            // onRenderedFirstFrame and re-reads the length and tracks.
            stateFlow.value = PlayerState.READY
            isPlayingState.value = true
            listener.onPlaybackStateChanged(PlayerState.READY)
            listener.onIsPlayingChanged(true)
            listener.onRenderedFirstFrame()
            val mediaLength = mediaPlayer.status().length()
            // A length of 0 or less is stored as TIME_UNSET, which makes isSeekable false.
            durationState.value = if (mediaLength > 0) mediaLength else TIME_UNSET
            refreshTracks()
        }

        override fun paused(mediaPlayer: MediaPlayer) {
            isPlayingState.value = false
            listener.onIsPlayingChanged(false)
        }

        override fun finished(mediaPlayer: MediaPlayer) {
            isPlayingState.value = false
            // End of media returns the state to IDLE rather than a separate ended state.
            stateFlow.value = PlayerState.IDLE
            listener.onPlaybackStateChanged(PlayerState.IDLE)
            listener.onIsPlayingChanged(false)
        }

        override fun error(mediaPlayer: MediaPlayer) {
            // The native error event carries no detail, so a fixed message goes through
            // reportFailure.
            reportFailure("VLC could not play this stream.")
        }

        override fun timeChanged(mediaPlayer: MediaPlayer, newTime: Long) {
            // Unlike the ticker, event times are stored as given, including 0.
            positionState.value = newTime
        }

        override fun mediaChanged(mediaPlayer: MediaPlayer, media: MediaRef) {
            // Re-reads tracks for the new media; the playing event reads them again once playback
            // starts.
            refreshTracks()
        }

        override fun lengthChanged(mediaPlayer: MediaPlayer, newLength: Long) {
            durationState.value = if (newLength > 0) newLength else TIME_UNSET
        }
    }

    override fun play() {
        setPlayWhenReady(true)
    }

    override fun pause() {
        setPlayWhenReady(false)
    }

    /**
     * isPlaying goes false at once on pause, but becomes true only when VLC's playing event
     * arrives.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        if (released.get()) return
        paused = !playWhenReady
        try {
            player?.controls()?.setPause(!playWhenReady)
        } catch (_: Throwable) {
        }
        listener.onPlayWhenReadyChanged(playWhenReady)
        if (!playWhenReady) {
            isPlayingState.value = false
            listener.onIsPlayingChanged(false)
        }
    }

    override fun seekTo(positionMs: Long) {
        if (released.get()) return
        // The position flow moves to the target right away, before VLC confirms the seek.
        positionState.value = positionMs.coerceAtLeast(0L)
        try {
            player?.controls()?.setTime(positionMs)
        } catch (_: Throwable) {
        }
    }

    override fun selectAudioTrack(trackId: String) {
        // Ids are VLC track ids turned into strings by refreshTracks. A non-numeric id is ignored.
        val id = trackId.toIntOrNull() ?: return
        try {
            player?.audio()?.setTrack(id)
        } catch (_: Throwable) {
        }
        refreshTracks()
    }

    override fun selectTextTrack(trackId: String) {
        val id = trackId.toIntOrNull() ?: return
        try {
            player?.subpictures()?.setTrack(id)
        } catch (_: Throwable) {
        }
        refreshTracks()
    }

    override fun disableTextTracks() {
        try {
            // -1 selects no subtitle track. refreshTracks then sees a negative current id and
            // reports the text type as disabled.
            player?.subpictures()?.setTrack(-1)
        } catch (_: Throwable) {
        }
        refreshTracks()
    }

    private fun refreshTracks() {
        val mediaPlayer = player ?: return
        try {
            // Each list marks the entry whose id equals VLC's current track. A blank description
            // falls back to a name such as "Audio 3".
            val currentAudio = mediaPlayer.audio().track()
            val audio = mediaPlayer.audio().trackDescriptions().map { track ->
                AudioTrackInfo(
                    id = track.id().toString(),
                    label = track.description()?.takeIf { it.isNotBlank() } ?: "Audio ${track.id()}",
                    isSelected = track.id() == currentAudio,
                )
            }
            audioTracksState.value = audio
            listener.onTracksChanged(audio)

            val currentText = mediaPlayer.subpictures().track()
            val text = mediaPlayer.subpictures().trackDescriptions().map { track ->
                TextTrackInfo(
                    id = track.id().toString(),
                    label = track.description()?.takeIf { it.isNotBlank() } ?: "Subtitle ${track.id()}",
                    isSelected = track.id() == currentText,
                )
            }
            textTracksState.value = text
            // Any negative current subtitle id counts as disabled.
            textDisabledState.value = currentText < 0
        } catch (_: Throwable) {
        }
    }

    override fun seekTo(positionMs: Long, seekParameters: SeekParameters) {
        // SeekParameters are ignored, and VLC seeks to the exact time given.
        seekTo(positionMs)
    }

    /**
     * The flows are updated before the listener is notified, so a listener that reads state inside
     * onPlayerError sees IDLE.
     */
    private fun reportFailure(message: String) {
        stateFlow.value = PlayerState.IDLE
        isPlayingState.value = false
        frameFlow.value = null
        listener.onPlaybackStateChanged(PlayerState.IDLE)
        listener.onPlayerError(PlayerError(message))
    }

    override fun release() {
        // compareAndSet lets release run only once; a second call returns at once.
        if (!released.compareAndSet(false, true)) return
        // Position polling is ended before the player is torn down.
        positionJob?.cancel()
        scope.cancel()
        try {
            // Playback is stopped before release, so native playback ends before its resources are
            // freed.
            player?.controls()?.stop()
        } catch (_: Throwable) {
        }
        try {
            player?.release()
        } catch (_: Throwable) {
        }
        try {
            nativeLog?.release()
        } catch (_: Throwable) {
        }
        nativeLog = null
        // Clearing player lets later calls that read it, such as reattachVideoSurface and the
        // transport methods, return or do nothing.
        player = null
        factory = null
        image = null
        frameFlow.value = null
    }
}

/**
 * Marks an unknown duration. It is stored in durationState and compared by isSeekable.
 */
private const val TIME_UNSET = -9_223_372_036_854_775_807L
