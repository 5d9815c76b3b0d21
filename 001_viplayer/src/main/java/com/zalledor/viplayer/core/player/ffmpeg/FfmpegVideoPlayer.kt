/*
 * Plays a media URL by decoding it with JavaCV's FFmpegFrameGrabber and showing the result through
 * Compose. Each setMedia() starts two coroutines that share a new DecodedFrameQueue. The read loop
 * owns the grabber, applies seeks, writes audio straight to AudioOutput and queues BGRA video
 * frames. The presentation loop takes those frames, paces them against a monotonic clock anchored
 * to media time, and publishes them to frameFlow. Control calls from other threads only set flags
 * (paused, pendingSeekMs, released) that both loops poll, grabber access is serialized on
 * grabberLock, and listener callbacks are posted to the main dispatcher.
 */
package com.zalledor.viplayer.core.player.ffmpeg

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

import java.awt.image.BufferedImage
import java.awt.image.ComponentSampleModel
import java.awt.image.DataBufferByte
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer
import java.util.concurrent.CancellationException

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

import org.bytedeco.ffmpeg.global.avutil
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.Frame
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.Image
import org.jetbrains.skia.ImageInfo

/**
 * [VideoPlayer] backed by JavaCV's [FFmpegFrameGrabber]. A read loop decodes the stream, writes its
 * audio to [AudioOutput] and queues the video frames; a presentation loop paces those frames on
 * their media timestamps and publishes them through [frameFlow] for the host to draw.
 */
class FfmpegVideoPlayer : VideoPlayer {

    /**
     * SupervisorJob keeps one failing coroutine from cancelling its siblings, and Dispatchers.IO
     * suits the blocking grab() calls. Cancelling this scope in release() ends the loops, the
     * watchdog and the stats logger together.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val audio = AudioOutput()

    /**
     * The grabber of the current session. The read loop sets it once the stream is open, and
     * release() reads it from another thread, hence volatile.
     */
    @Volatile private var grabber: FFmpegFrameGrabber? = null
    @Volatile private var decodeJob: Job? = null
    @Volatile private var presentationJob: Job? = null
    /**
     * The queue of the newest session. Each setMedia() makes a new one, so loops of an earlier
     * session keep working on their own queue. It is read here only for the drop counter in the
     * stats line.
     */
    @Volatile private var frameQueue: DecodedFrameQueue? = null
    /**
     * Once true it never resets. Every public call becomes a no-op, both loops exit at their next
     * check, and failures are no longer reported.
     */
    @Volatile private var released = false

    // Serializes grab, seek and stop calls on the grabber across threads.
    private val grabberLock = Any()

    // Seek request handed from seekTo() to the read loop; set and taken under seekLock.
    @Volatile private var pendingSeekMs: Long? = null
    private val seekLock = Any()

    // Startup watchdog and stats logger of the current stream.
    @Volatile private var watchdogJob: Job? = null
    @Volatile private var statsJob: Job? = null

    @Volatile private var frameConversionFailed = false

    // Set once the first frame of the current media has been shown.
    @Volatile private var firstFrameSeen = false

    // Keeps the startup watchdog from reporting over an earlier failure.
    @Volatile private var failureReported = false

    // Pacing anchors media time to the monotonic clock; Long.MIN_VALUE means not anchored yet.
    @Volatile private var pacingOriginMediaMs = Long.MIN_VALUE
    @Volatile private var pacingOriginClockMs = Long.MIN_VALUE

    // Counters and last values for the debug statistics.
    @Volatile private var presentedFrames = 0L
    @Volatile private var droppedFrames = 0L
    @Volatile private var grabbedFrames = 0L
    @Volatile private var sourceFrameRate = 0.0
    @Volatile private var lastAudioRate = 0
    @Volatile private var lastAudioChannels = 0
    @Volatile private var lastAudioWrittenMs = 0L
    @Volatile private var publishNanos = 0L
    @Volatile private var publishSamples = 0L
    @Volatile private var lastDueMs = 0L
    @Volatile private var lastClockMs = 0L
    @Volatile private var lastWaitMs = 0L
    @Volatile private var lastOriginMediaMs = 0L

    /**
     * Polled by both loops: while it is true, the read loop stops grabbing and the presentation
     * loop discards frames.
     */
    @Volatile private var paused = false

    private val stateFlow = MutableStateFlow(PlayerState.IDLE)
    private val positionState = MutableStateFlow(0L)
    private val durationState = MutableStateFlow(TIME_UNSET)
    private val isPlayingState = MutableStateFlow(false)
    private val audioTracksState = MutableStateFlow<List<AudioTrackInfo>>(emptyList())
    private val textTracksState = MutableStateFlow<List<TextTrackInfo>>(emptyList())
    private val textDisabledState = MutableStateFlow(true)

    /** Newest published frame for the host to draw. */
    internal val frameFlow = MutableStateFlow<ImageBitmap?>(null)

    override val state: StateFlow<PlayerState> = stateFlow.asStateFlow()
    override val positionMs: StateFlow<Long> = positionState.asStateFlow()
    override val durationMs: StateFlow<Long> = durationState.asStateFlow()
    override val isPlaying: StateFlow<Boolean> = isPlayingState.asStateFlow()
    override val audioTracks: StateFlow<List<AudioTrackInfo>> = audioTracksState.asStateFlow()
    override val textTracks: StateFlow<List<TextTrackInfo>> = textTracksState.asStateFlow()
    override val isTextTrackTypeDisabled: StateFlow<Boolean> = textDisabledState.asStateFlow()
    override var playbackSpeed: Float = 1f
    override var volume: Float = 1f
        set(value) {
            field = value.coerceIn(0f, 1f)
        }
    /**
     * The listener is captured at dispatch time, so a listener set later does not receive
     * callbacks that were already posted.
     */
    override var listener: PlayerListener = object : PlayerListener {}
    override var currentMediaId: String? = null
        private set

    /**
     * Resets per-media state, cancels the previous loops and starts a new read/presentation pair
     * over a shared queue. The state stays BUFFERING until the presentation loop shows its first
     * frame. Example: setMedia(url, -500) publishes position 0, and readLoop receives -500, so no
     * start seek is pending.
     */
    override fun setMedia(url: String, startPositionMs: Long) {
        if (released) return
        currentMediaId = url
        positionState.value = startPositionMs.coerceAtLeast(0L)
        durationState.value = TIME_UNSET
        frameFlow.value = null
        firstFrameSeen = false
        frameConversionFailed = false
        failureReported = false
        resetPacingOrigin()
        presentedFrames = 0L
        droppedFrames = 0L
        stateFlow.value = PlayerState.BUFFERING
        dispatch { it.onPlaybackStateChanged(PlayerState.BUFFERING) }
        decodeJob?.cancel()
        presentationJob?.cancel()
        watchdogJob?.cancel()
        val queue = DecodedFrameQueue().also { frameQueue = it }
        // Both jobs receive the same queue instance, so frames from different media never mix in
        // one queue.
        decodeJob = scope.launch { readLoop(url, startPositionMs, queue) }
        presentationJob = scope.launch { presentationLoop(queue, url) }
    }

    override fun play() = setPlayWhenReady(true)

    override fun pause() = setPlayWhenReady(false)

    /**
     * Only records the flag and reports it; the loops notice it on their next iteration. Pausing
     * flushes queued audio so sound stops at once. Resuming reports only
     * onPlayWhenReadyChanged(true); isPlaying becomes true again when the next frame is presented.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        if (released) return
        paused = !playWhenReady
        dispatch { it.onPlayWhenReadyChanged(playWhenReady) }
        if (!playWhenReady) {
            audio.flush()
            isPlayingState.value = false
            dispatch { it.onIsPlayingChanged(false) }
        }
    }

    override fun seekTo(positionMs: Long) = seekTo(positionMs, SeekParameters.EXACT)

    /**
     * Publishes the target as the position right away and flushes audio. The read loop takes the
     * request at the top of its next iteration, so of several quick seeks only the latest is
     * applied. Negative targets become 0.
     */
    override fun seekTo(positionMs: Long, seekParameters: SeekParameters) {
        if (released) return
        val target = positionMs.coerceAtLeast(0L)
        // The read loop applies the seek on its own thread.
        synchronized(seekLock) { pendingSeekMs = target }
        positionState.value = target
        audio.flush()
    }

    // Tracks are not enumerated; the track selection calls below are ignored.
    override val isSeekable: Boolean get() = durationState.value != TIME_UNSET
    override fun selectAudioTrack(trackId: String) {}
    override fun selectTextTrack(trackId: String) {}
    override fun disableTextTracks() {}

    /**
     * Cancelling the scope stops the loops at their next suspension point. A grab() already in
     * progress is not interrupted: the lock makes stop() and release() wait until it returns. The
     * released flag keeps the read loop's catch from reporting the error this causes.
     */
    override fun release() {
        if (released) return
        released = true
        decodeJob?.cancel()
        scope.cancel()
        runCatching {
            // synchronized: the native wrapper must not be stopped/released while the decode loop
            // is still inside grab() on another thread.
            grabber?.let { g -> synchronized(grabberLock) { g.stop(); g.release() } }
        }
        grabber = null
        audio.close()
        frameFlow.value = null
        stateFlow.value = PlayerState.IDLE
        isPlayingState.value = false
    }

    /** Owns the demuxer/decoder session: opens, seeks, decodes, writes audio, enqueues frames. */
    private suspend fun readLoop(url: String, startPositionMs: Long, queue: DecodedFrameQueue) {
        // The start seek waits until the first video frame has been decoded; that frame is then
        // discarded and the grabber repositioned.
        var startSeekPending = startPositionMs > 0L
        var openedGrabber: FFmpegFrameGrabber? = null
        try {
            // Opening happens in createGrabber(). If it fails, the watchdog is never started and
            // the catch below reports the failure.
            val g = createGrabber(url)
            openedGrabber = g
            grabber = g
            publishDuration(g)
            // A source that reports no frame rate (0.0, or an exception) is treated as audio-only
            // when deciding who advances the position.
            sourceFrameRate = runCatching { g.videoFrameRate }.getOrDefault(0.0)
            // Reports a failure if no frame is shown within STARTUP_TIMEOUT_MS.
            startupWatchdog()
            logPresentationStats()

            while (!released) {
                // Takes and clears the pending seek in one step.
                val postSeek = synchronized(seekLock) { pendingSeekMs?.also { pendingSeekMs = null } }
                if (postSeek != null) {
                    queue.clear()
                    // setTimestamp expects microseconds, so a 90,000 ms target becomes 90,000,000.
                    // Clearing the queue first drops frames decoded before the jump. Resetting the
                    // pacing origin lets the first frame after the seek re-anchor the clock
                    // instead of being dropped as late.
                    runCatching { synchronized(grabberLock) { g.setTimestamp(postSeek * 1000L) } }
                    audio.flush()
                    resetPacingOrigin()
                }
                // Pending seeks are still applied while paused, because that check comes first;
                // grabbing then idles in 20 ms steps.
                if (paused) { delay(20); continue }

                // One frame per iteration: its audio is written at once, its video goes to the
                // presentation queue.
                val frame = synchronized(grabberLock) { g.grab() }
                grabbedFrames++
                if (frame == null) break

                // Audio goes out at once, apart from video pacing.
                if (frame.samples != null) writeAudio(frame)

                val image = frame.image
                if (image != null) {
                    val buffer = image.firstOrNull() as? ByteBuffer
                    if (buffer != null) {
                        val width = frame.imageWidth
                        val height = frame.imageHeight
                        // Uses the row pitch the frame reports, or packed width * 4 bytes (BGRA,
                        // as set in createGrabber()) when it reports none.
                        val stride = if (frame.imageStride > 0) frame.imageStride else width * 4
                        // The array goes back to the queue through recycle() once the presentation
                        // loop shows or discards the frame.
                        val pixels = queue.acquire(width * 4 * height)
                        copyPixels(buffer, pixels, width, height, stride)
                        // A source read faster than real time (a file, a fast server) would
                        // overrun the queue, which drops its oldest frames: while the queue is full
                        // and this frame is not yet due, wait for the presentation loop to take one.
                        while (!released && pendingSeekMs == null && queue.isFull() &&
                            establishedMediaClockMs().let { it >= 0L && frame.timestamp / 1000L > it }
                        ) delay(10)
                        queue.offer(DecodedFrame(pixels, width, height, frame.timestamp))
                        if (startSeekPending) {
                            startSeekPending = false
                            queue.clear()
                            runCatching { synchronized(grabberLock) { g.setTimestamp(startPositionMs * 1000L) } }
                            audio.flush()
                            resetPacingOrigin() // re-anchored on the first video frame past the seek
                        }
                    }
                } else if (sourceFrameRate <= 0.0 && frame.timestamp > 0L && !paused) {
                    // Without video frames nothing else moves the position, so audio-only sources
                    // advance it here.
                    positionState.value = frame.timestamp / 1000L
                }

                // Sleep while too much audio is queued, so the grabber cannot run far ahead of
                // playback.
                val audioLeadMs = audio.queuedMillis()
                // Example: 1,100 ms of queued audio is 300 ms over the limit, which is clamped to
                // a 200 ms sleep; 900 ms queued gives a 100 ms sleep.
                if (audioLeadMs > MAX_AUDIO_QUEUE_MS) {
                    delay((audioLeadMs - MAX_AUDIO_QUEUE_MS).coerceIn(0L, MAX_AUDIO_SLEEP_MS))
                }
            }
        } catch (e: CancellationException) {
            // Cancellation must propagate so the coroutine ends as cancelled; on the JVM the
            // kotlinx.coroutines CancellationException is this same type.
            throw e
        } catch (t: Throwable) {
            // A failure caused by release() stopping the grabber is expected and not reported.
            if (!released) reportFailure(friendlyMessage(t, url))
        } finally {
            // Closing the queue lets the presentation loop finish, whether this loop ended, failed
            // or was cancelled. stop() runs under the lock so it cannot overlap a grab() on
            // another thread.
            queue.close()
            synchronized(grabberLock) { runCatching { openedGrabber?.stop() } }
            runCatching { openedGrabber?.release() }
            grabber = null
            audio.close()
        }
    }

    /** Paces decoded frames against the media clock and publishes them. */
    private suspend fun presentationLoop(queue: DecodedFrameQueue, url: String) {
        try {
            while (!released) {
                // Waits up to PRESENT_POLL_MS. A null result is either a timeout or a closed,
                // empty queue, and isFinished tells the two apart.
                val frame = queue.take(PRESENT_POLL_MS)
                if (frame == null) {
                    if (queue.isFinished()) {
                        // A stream that failed keeps the IDLE state reportFailure set.
                        if (!released && !failureReported) onEnded()
                        return
                    }
                    continue
                }

                // Each frame is shown when the pacing clock, anchored to media time, reaches its
                // timestamp.
                val dueMs = frame.timestampUs / 1000L
                // Example: the first frame at 5,000 ms anchors the clock and gets 5,000 back, so
                // it waits 0. A frame at 5,040 ms taken 10 ms later sees clock 5,010 and waits 30
                // ms. A frame at 6,000 ms against clock 7,100 is 1,100 ms late and is dropped. One
                // that is 50 ms late is shown but re-anchors the clock.
                val clockMs = mediaClockMs(dueMs)
                lastDueMs = dueMs
                lastClockMs = clockMs
                lastOriginMediaMs = pacingOriginMediaMs
                // Frames with a zero or negative timestamp skip pacing and are shown at once.
                if (dueMs > 0L && clockMs > 0L) {
                    val waitMs = dueMs - clockMs
                    lastWaitMs = waitMs
                    if (waitMs < -LATE_FRAME_DROP_MS) {
                        // Far too late: drop the frame and re-anchor the clock.
                        droppedFrames++
                        resetPacingOrigin()
                        queue.recycle(frame.pixels)
                        continue
                    }

                    if (waitMs > 0L) {
                        // The wait is capped at 250 ms, so a frame due 1,000 ms ahead is shown
                        // after the capped wait, not at its due time.
                        delay(waitMs.coerceAtMost(MAX_PRESENT_WAIT_MS))
                    } else if (waitMs < -FRAME_TOLERANCE_MS) {
                        resetPacingOrigin()
                    }
                }

                // Paused frames are discarded, not held; after resuming, playback goes on with
                // whatever the read loop decodes next.
                if (paused) {
                    queue.recycle(frame.pixels)
                    delay(20)
                    continue
                }

                // Publish time is summed here, and the stats logger averages it per frame and then
                // resets both sums.
                presentedFrames++
                val publishStartNs = System.nanoTime()
                publishFrame(frame)
                publishNanos += System.nanoTime() - publishStartNs
                publishSamples++
                queue.recycle(frame.pixels)
                if (frame.timestampUs > 0L) positionState.value = dueMs
                // Runs once per media, since setMedia() clears firstFrameSeen; setting the flag
                // also stops the startup watchdog from reporting.
                if (!firstFrameSeen) {
                    firstFrameSeen = true
                    stateFlow.value = PlayerState.READY
                    dispatch { it.onPlaybackStateChanged(PlayerState.READY) }
                    // Tells the host that the first picture is on screen.
                    dispatch { it.onRenderedFirstFrame() }
                    isPlayingState.value = true
                    dispatch { it.onIsPlayingChanged(true) }
                } else if (!isPlayingState.value && !paused) {
                    // The first frame presented after a resume.
                    isPlayingState.value = true
                    dispatch { it.onIsPlayingChanged(true) }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            if (!released) reportFailure(friendlyMessage(t, url))
        }
    }

    /**
     * Copies height rows of width * 4 bytes into a packed target, and the duplicate leaves the
     * source position untouched. When stride equals the row size and enough data is left, one bulk
     * copy is enough; otherwise each row is read from y * stride. Example: width 1280 gives
     * 5,120-byte rows, so stride 5,184 takes the per-row path and skips 64 padding bytes per row.
     * If the source runs out, copying stops and later target rows keep their old contents.
     */
    internal fun copyPixels(source: ByteBuffer, target: ByteArray, width: Int, height: Int, stride: Int) {
        val row = width * 4
        val sourceBuffer = source.duplicate()
        if (stride == row && sourceBuffer.remaining() >= row * height) {
            sourceBuffer.get(target, 0, row * height)
            return
        }
        var y = 0
        while (y < height) {
            val sourcePosition = y * stride
            if (sourcePosition + row > sourceBuffer.limit()) break
            sourceBuffer.position(sourcePosition)
            sourceBuffer.get(target, y * row, row)
            y++
        }
    }

    /** Converts a frame's media timestamp to pacing-clock time, establishing the origin lazily. */
    private fun mediaClockMs(frameTimestampMs: Long): Long {
        // System.nanoTime() is monotonic, so changes to the wall clock do not disturb pacing.
        val now = System.nanoTime() / 1_000_000L
        // The first frame after a reset becomes the origin, so it is never late.
        if (pacingOriginMediaMs == Long.MIN_VALUE) {
            pacingOriginMediaMs = frameTimestampMs
            pacingOriginClockMs = now
            return frameTimestampMs
        }
        // Media time advances one-to-one with the clock time elapsed since the origin.
        return pacingOriginMediaMs + (now - pacingOriginClockMs)
    }

    /** Current pacing-clock time, or -1 while no origin is set. */
    private fun establishedMediaClockMs(): Long {
        if (pacingOriginMediaMs == Long.MIN_VALUE) return -1L
        return pacingOriginMediaMs + (System.nanoTime() / 1_000_000L - pacingOriginClockMs)
    }

    /** Clears the clock origin; the next paced frame re-establishes it. */
    private fun resetPacingOrigin() {
        pacingOriginMediaMs = Long.MIN_VALUE
        pacingOriginClockMs = Long.MIN_VALUE
    }

    /**
     * Launched once per opened stream. After STARTUP_TIMEOUT_MS it reports only if no frame has
     * been shown and no failure has been reported yet.
     */
    private fun startupWatchdog() {
        watchdogJob = scope.launch {
            delay(STARTUP_TIMEOUT_MS)
            // Report a stream that never produced a frame.
            if (!released && !firstFrameSeen && !failureReported) {
                reportFailure("The stream did not start within ${STARTUP_TIMEOUT_MS / 1000}s. The provider may be slow, or the file may need seeking that this stream cannot serve.")
            }
        }
    }

    /**
     * Requests BGRA video and 16-bit stereo audio at OUTPUT_SAMPLE_RATE, the layouts copyPixels()
     * and writeAudio() rely on, then opens the input. start() throws on failure, and readLoop()
     * turns that into a message for the viewer.
     */
    private fun createGrabber(url: String): FFmpegFrameGrabber =
        FFmpegFrameGrabber(url).apply {
            setPixelFormat(avutil.AV_PIX_FMT_BGRA)
            // The decoder thread count follows the core count but is never below 2.
            setVideoOption("threads", Runtime.getRuntime().availableProcessors().coerceAtLeast(2).toString())
            setVideoOption("thread_type", "frame+slice")
            setSampleFormat(avutil.AV_SAMPLE_FMT_S16)
            setSampleRate(OUTPUT_SAMPLE_RATE)
            setAudioChannels(2)
            // Bound network I/O so a dead provider fails instead of blocking grab().
            setOption("timeout", IO_TIMEOUT_US)
            setOption("user_agent", "ViPlayer/1.0")
            setOption("rw_timeout", IO_TIMEOUT_US)
            // Probe only enough to identify the streams, for a faster start.
            setOption("probesize", "1000000")
            setOption("analyzeduration", "2000000")
            start()
        }

    /**
     * lengthInTime is in microseconds, and a failure counts as unknown. Example: 5,400,000,000 µs
     * is published as 5,400,000 ms.
     */
    private fun publishDuration(g: FFmpegFrameGrabber) {
        val streamedUs = runCatching { g.lengthInTime }.getOrDefault(-1L)
        val us = if (streamedUs > 0 && streamedUs < MAX_SANE_DURATION_US) streamedUs else -1L
        // Unknown or implausible lengths are published as unset.
        durationState.value = if (us > 0) us / 1000 else TIME_UNSET
    }

    /**
     * Wraps the BGRA bytes in a Skia raster with rows of width * 4 bytes. If that throws, the
     * fallback path runs; if the fallback also gives null, frameFlow keeps its previous image.
     */
    private fun publishFrame(frame: DecodedFrame) {
        val image = runCatching {
            val info = ImageInfo(width = frame.width, height = frame.height, colorType = ColorType.BGRA_8888, alphaType = ColorAlphaType.OPAQUE)
            Image.makeRaster(info, frame.pixels, frame.width * 4).toComposeImageBitmap()
        }.getOrElse { fallbackPublishFrame(frame) } ?: return
        frameFlow.value = image
    }

    /**
     * Converts through AWT instead. Failures are logged and return null rather than throwing into
     * the presentation loop.
     */
    private fun fallbackPublishFrame(frame: DecodedFrame): ImageBitmap? {
        // The image buffer is reused only while the frame size stays the same.
        val image = reusableImage(frame.width, frame.height) ?: return null
        return runCatching {
            copyIntoImage(frame, image)
            image.toComposeImageBitmap()
        }.onFailure {
            PlayerLog.failure("player", "frame conversion failed", it)
        }.getOrNull()
    }

    private var imageBuffer: BufferedImage? = null

    /**
     * Makes and caches a new image when there is none or the size changed; returns null if making
     * it fails.
     */
    private fun reusableImage(width: Int, height: Int): BufferedImage? {
        val current = imageBuffer
        if (current != null && current.width == width && current.height == height) return current
        return runCatching { BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR).also { imageBuffer = it } }.getOrNull()
    }

    internal fun copyIntoImage(frame: DecodedFrame, image: BufferedImage) {
        val raster = image.raster
        val pixels = (raster.dataBuffer as DataBufferByte).data
        val row = frame.width * 3
        val imageStride = (raster as? ComponentSampleModel)?.scanlineStride ?: row
        // Keeps the B, G and R bytes of each BGRA pixel and skips the alpha byte.
        var y = 0
        while (y < frame.height) {
            var x = 0
            while (x < frame.width) {
                val src = (y * frame.width + x) * 4
                val dst = y * imageStride + x * 3
                pixels[dst] = frame.pixels[src]
                pixels[dst + 1] = frame.pixels[src + 1]
                pixels[dst + 2] = frame.pixels[src + 2]
                x++
            }
            y++
        }
    }

    /**
     * Runs only if debug logging or PlayerLog is enabled when the stream opens. Every 5 s it turns
     * counter deltas into per-second rates by integer division; for example, 149 frames presented
     * in the window gives fps=29.
     */
    private fun logPresentationStats() {
        if (!DEBUG_LOGGING && !PlayerLog.isEnabled) return
        statsJob?.cancel()
        statsJob = scope.launch {
            var previousPresented = 0L
            var previousDropped = 0L
            var previousGrabbed = 0L
            while (!released) {
                delay(5_000)
                val presented = presentedFrames
                val dropped = droppedFrames
                val presentedDelta = presented - previousPresented
                val droppedDelta = dropped - previousDropped
                val grabbedDelta = grabbedFrames - previousGrabbed
                val writtenDelta = audio.writtenMillis() - lastAudioWrittenMs
                val averagePublishMs = if (publishSamples > 0L) publishNanos / publishSamples / 1_000_000L else 0L
                lastAudioWrittenMs = audio.writtenMillis(); publishNanos = 0L; publishSamples = 0L
                previousGrabbed = grabbedFrames
                previousPresented = presented
                previousDropped = dropped
                // aq: queued audio. au: audio underruns. ad: dropped audio. qd: frames dropped by the
                // frame queue. grabs: frames grabbed per second.
                val line = "fps=${presentedDelta / 5} dropped=${droppedDelta / 5} grabs=${grabbedDelta / 5} src=${"%.1f".format(sourceFrameRate)} " +
                    "aq=${audio.queuedMillis()}ms au=${audio.underruns} ad=${audio.droppedAudio} qd=${frameQueue?.drops ?: 0L} pub=${averagePublishMs}ms due=$lastDueMs clk=$lastClockMs wait=$lastWaitMs origin=$lastOriginMediaMs state=${stateFlow.value} pos=${positionState.value}ms"
                println("[viplayer/player] $line")
                PlayerLog.line("player", line)
            }
        }
    }

    /**
     * Only the first sample buffer is read. With the packed S16 output requested in
     * createGrabber(), that buffer holds all channels interleaved.
     */
    private fun writeAudio(frame: Frame) {
        val source = frame.samples?.firstOrNull() ?: return
        val bytes = when (source) {
            is ShortBuffer -> {
                val buffer = source.duplicate()
                ByteArray(buffer.remaining() * 2).also { out -> ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(buffer) }
            }
            is ByteBuffer -> ByteArray(source.remaining()).also { source.duplicate().get(it) }
            else -> return
        }
        if (bytes.isEmpty()) return
        lastAudioRate = frame.sampleRate
        lastAudioChannels = frame.audioChannels
        // A missing rate or channel count falls back to the requested output format. The 2 is the
        // byte size of one S16 sample, and the current volume is passed with each block.
        audio.write(bytes, frame.sampleRate.takeIf { it > 0 } ?: OUTPUT_SAMPLE_RATE, frame.audioChannels.takeIf { it > 0 } ?: 2, 2, volume)
    }

    /**
     * Called only from the presentation loop, after the read loop has closed the queue and every
     * frame has been taken.
     */
    private fun onEnded() {
        stateFlow.value = PlayerState.ENDED
        isPlayingState.value = false
        dispatch { it.onIsPlayingChanged(false); it.onPlaybackStateChanged(PlayerState.ENDED) }
    }

    /**
     * Marks the failure so the startup watchdog stays silent, and returns the state to IDLE.
     */
    private fun reportFailure(message: String) {
        failureReported = true
        stateFlow.value = PlayerState.IDLE
        isPlayingState.value = false
        frameFlow.value = null // never leave the last picture frozen over an unplayable stream
        dispatch {
            it.onPlaybackStateChanged(PlayerState.IDLE)
            it.onPlayerError(PlayerError(message))
        }
    }

    /**
     * Listener calls run on the main dispatcher with the listener captured at this moment. An
     * exception thrown by a listener is swallowed, so it cannot end the caller. Nothing is posted
     * after release().
     */
    private fun dispatch(block: (PlayerListener) -> Unit) {
        if (released) return
        val current = listener
        scope.launch(Dispatchers.Main) { runCatching { block(current) } }
    }

    /**
     * Maps JavaCV/FFmpeg open and decode failures onto a short line for the viewer. The first
     * non-blank message in the cause chain decides the classification.
     */
    private fun friendlyMessage(failure: Throwable, url: String): String {
        // Walks the cause chain from the outer exception inward.
        val raw = generateSequence(failure) { it.cause }
            .mapNotNull { it.message }
            .firstOrNull { it.isNotBlank() }
            .orEmpty()
        val detail = raw.lowercase()
        // Branches are tested in order and the first match wins: "Could not open input ...
        // Connection timed out" gives the timeout message, not the unavailable one. A message that
        // matches nothing is shown cut to 90 characters.
        return when {
            "timed out" in detail || "timeout" in detail ->
                "The provider did not answer in time. Check the connection and try again."
            "could not open input" in detail ||
                "avformat_open_input" in detail ||
                "connection refused" in detail ||
                "no route to host" in detail ||
                "name or service not known" in detail ||
                "network is unreachable" in detail ->
                "This stream is unavailable right now. It may be offline, or restricted to another country or device."
            "server returned 4" in detail || "server returned 5" in detail ->
                "The provider refused this stream. It may be offline, or bound to another device."
            "invalid data found" in detail || "could not find codec" in detail ||
                ("decoder" in detail && "not found" in detail) ->
                "This stream's format could not be decoded."
            "protocol not found" in detail || "unsupported" in detail ->
                "This stream's protocol is not supported."
            raw.isBlank() -> "Stream unavailable - the player could not play this stream."
            else -> "Stream unavailable - ${raw.take(90)}"
        }
    }

    private companion object {
        /// FFmpeg I/O timeout in microseconds, passed as a string.
        const val IO_TIMEOUT_US = "15000000"
        /// Connect + first decoded frame must land within this.
        const val STARTUP_TIMEOUT_MS = 20_000L
        /// Demuxer lengths at or above this are treated as unknown.
        const val MAX_SANE_DURATION_US = 2_000_000_000_000L
        /// How far a frame may trail the pacing clock before it is dropped.
        const val LATE_FRAME_DROP_MS = 1_000L
        /// Upper bound of a single pacing wait.
        const val MAX_PRESENT_WAIT_MS = 250L
        /// Queued audio above which the read loop sleeps.
        const val MAX_AUDIO_QUEUE_MS = 800L
        const val MAX_READ_AHEAD_MS = 250L
        const val MAX_READ_SLEEP_MS = 150L
        const val MAX_AUDIO_SLEEP_MS = 200L
        const val PRESENT_POLL_MS = 200L
        // A frame later than this re-anchors the pacing origin.
        const val FRAME_TOLERANCE_MS = 20L
        /**
         * Read once when the class is initialized; true only when the property is "true", in any
         * letter case.
         */
        val DEBUG_LOGGING = System.getProperty("viplayer.debug")?.equals("true", ignoreCase = true) == true

        /// Duration value while the length is unknown.
        const val TIME_UNSET = -9_223_372_036_854_775_807L

        /// Rate requested from the decoder and assumed when a frame reports none.
        const val OUTPUT_SAMPLE_RATE = 48_000

        /// Message for hosts that cannot display video.
        const val VIDEO_OUTPUT_UNAVAILABLE = "This system cannot display video: the graphics backend failed to start. Audio may still play."
    }
}
