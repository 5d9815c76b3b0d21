/*
 * Plays a stream through libmpv over JNA and renders its video in software into a fixed 1920x1080
 * native buffer. Each rendered frame is published as a Compose ImageBitmap, and position,
 * duration, play state and tracks are exposed as StateFlows. The first setMedia, play, pause or
 * seek creates the mpv handle and render context, then starts two coroutines. One schedules render
 * tasks on a single dedicated thread, and the other polls mpv properties every 500 ms. Listener
 * callbacks are posted to the Main dispatcher. release stops both loops and frees the render
 * context on the render thread before destroying the handle.
 */
package com.zalledor.viplayer.core.player.mpv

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
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.Data
import org.jetbrains.skia.Image
import org.jetbrains.skia.ImageInfo

class MpvVideoPlayer : VideoPlayer {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lib = MpvRuntime.library
    private var handle: Pointer? = null
    private var renderContext: Pointer? = null
    private var renderJob: Job? = null
    private var pollJob: Job? = null
    /**
     * The mpv update callback sets renderRequested and the render task consumes it.
     * renderScheduled keeps at most one render task queued on renderExecutor at a time.
     */
    private val renderRequested = AtomicBoolean(false)
    private val renderScheduled = AtomicBoolean(false)
    /**
     * Never reset by setMedia, so onRenderedFirstFrame fires once per player instance, not once
     * per stream.
     */
    private val firstFrameLogged = AtomicBoolean(false)
    /**
     * Render-context creation, callback registration, update, render and free all run on this one
     * daemon thread, so the render context is only touched from a single thread.
     */
    private val renderExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "viplayer-mpv-render").apply { isDaemon = true }
    }
    /**
     * Kept in a field so the JNA callback object stays reachable while native code holds it.
     */
    private var updateCallback: MpvRenderUpdateCallback? = null
    /**
     * These native blocks back the pointers stored in renderParams. Holding them in fields keeps
     * JNA from freeing them while the render context still writes through them.
     */
    private var renderBuffer: Memory? = null
    private var renderSize: Memory? = null
    private var renderFormat: Memory? = null
    private var renderStride: LongByReference? = null
    private var renderParams: Array<MpvRenderParam>? = null

    private val frameFlow = MutableStateFlow<ImageBitmap?>(null)
    internal val frame: StateFlow<ImageBitmap?> = frameFlow.asStateFlow()

    private val stateFlow = MutableStateFlow(PlayerState.IDLE)
    override val state: StateFlow<PlayerState> = stateFlow.asStateFlow()

    private val positionState = MutableStateFlow(0L)
    override val positionMs: StateFlow<Long> = positionState.asStateFlow()

    private val durationState = MutableStateFlow(C_TIME_UNSET)
    override val durationMs: StateFlow<Long> = durationState.asStateFlow()

    private val playingState = MutableStateFlow(false)
    override val isPlaying: StateFlow<Boolean> = playingState.asStateFlow()

    private val audioState = MutableStateFlow<List<AudioTrackInfo>>(emptyList())
    override val audioTracks: StateFlow<List<AudioTrackInfo>> = audioState.asStateFlow()

    private val textState = MutableStateFlow<List<TextTrackInfo>>(emptyList())
    override val textTracks: StateFlow<List<TextTrackInfo>> = textState.asStateFlow()

    private val textDisabledState = MutableStateFlow(true)
    override val isTextTrackTypeDisabled: StateFlow<Boolean> = textDisabledState.asStateFlow()

    /**
     * Duration stays unset until the poll loop reads a positive duration, so a live or
     * unknown-length stream reports not seekable.
     */
    override val isSeekable: Boolean get() = durationState.value != C_TIME_UNSET
    override var playbackSpeed: Float = 1f
        set(value) {
            field = value
            setProperty("speed", value.toString())
        }
    override var volume: Float = 1f
        set(value) {
            field = value.coerceIn(0f, 1f)
            // Maps the 0..1 range to mpv's percent scale, e.g. 0.35 becomes "35.0" and 1.4 is
            // clamped to "100.0".
            setProperty("volume", (field * 100f).toString())
        }
    override var currentMediaId: String? = null
        private set
    override var listener: PlayerListener = object : PlayerListener {}

    @Volatile private var released = false
    /**
     * Remembered so that setMedia can reapply the last play or pause choice after loading a new
     * file.
     */
    @Volatile private var paused = false

    override fun setMedia(url: String, startPositionMs: Long) {
        if (released) return
        val ctx = ensureContext() ?: run {
            fail("MPV could not be loaded. Install libmpv-2.dll next to the application or in the mpv resource folder.")
            return
        }
        currentMediaId = url
        // Set optimistically so the UI shows the start position at once; pollLoop later replaces
        // it with mpv's time-pos.
        positionState.value = startPositionMs.coerceAtLeast(0L)
        durationState.value = C_TIME_UNSET
        frameFlow.value = null
        setState(PlayerState.BUFFERING)
        // mpv seeks in seconds, so 90_500 ms becomes "90.5". The start option is applied when the
        // file loads.
        setProperty("start", if (startPositionMs > 0L) (startPositionMs / 1_000.0).toString() else "none")
        val result = lib?.mpv_command(ctx, arrayOf("loadfile", url)) ?: -1
        if (result < 0) {
            fail("MPV could not open this stream.")
            return
        }
        setProperty("pause", if (paused) "yes" else "no")
    }

    /**
     * playingState changes immediately here, and pollLoop later overwrites it with the pause
     * property read back from mpv.
     */
    override fun play() { paused = false; ensureContext()?.also { setProperty("pause", "no") }; playingState.value = true }
    override fun pause() { paused = true; ensureContext()?.also { setProperty("pause", "yes") }; playingState.value = false }
    override fun setPlayWhenReady(playWhenReady: Boolean) { if (playWhenReady) play() else pause() }
    override fun seekTo(positionMs: Long) = seekTo(positionMs, SeekParameters.EXACT)
    override fun seekTo(positionMs: Long, seekParameters: SeekParameters) {
        positionState.value = positionMs.coerceAtLeast(0L)
        ensureContext()?.also { lib?.mpv_command(it, arrayOf("seek", (positionMs / 1_000.0).toString(), "absolute")) }
    }
    override fun selectAudioTrack(trackId: String) {
        // Track ids come from updateTracks as "mpv-audio-3", so the suffix after the last dash (3)
        // becomes aid. A non-numeric suffix is ignored.
        trackId.substringAfterLast('-').toIntOrNull()?.let { setProperty("aid", it.toString()); updateTracks() }
    }
    override fun selectTextTrack(trackId: String) {
        trackId.substringAfterLast('-').toIntOrNull()?.let { setProperty("sid", it.toString()); textDisabledState.value = false; updateTracks() }
    }
    override fun disableTextTracks() { setProperty("sid", "no"); textDisabledState.value = true; updateTracks() }

    override fun release() {
        if (released) return
        released = true
        // The loops also check released, and cancelling the scope drops any listener callbacks
        // still pending on Main.
        renderJob?.cancel(); pollJob?.cancel(); scope.cancel()
        pollJob?.let { job -> runCatching { runBlocking { job.join() } } }
        renderContext?.let { rc ->
            runCatching { renderExecutor.submit(Runnable { lib?.mpv_render_context_free(rc) }).get(2, TimeUnit.SECONDS) }
        }
        renderContext = null
        handle?.let { runCatching { lib?.mpv_terminate_destroy(it) } }
        handle = null
        renderExecutor.shutdownNow()
        frameFlow.value = null
    }

    private fun ensureContext(): Pointer? {
        if (released) return null
        // Later calls reuse the existing handle, so setup below runs only once per player.
        handle?.let { return it }
        val api = lib ?: run {
            PlayerLog.line("mpv", "MPV library handle is null")
            return null
        }
        val ctx = api.mpv_create() ?: run {
            PlayerLog.line("mpv", "mpv_create returned null")
            return null
        }
        handle = ctx
        // These options are applied before mpv_initialize. "vo"=libmpv routes video to the render
        // API, and "idle"=yes keeps mpv alive with no file loaded.
        listOf(
            "vo" to "libmpv",
            "hwdec" to "auto-copy",
            "audio-display" to "no",
            "keep-open" to "yes",
            "idle" to "yes",
            "terminal" to "no",
            "osc" to "no",
            "input-default-bindings" to "no",
            "input-vo-keyboard" to "no",
        ).forEach { (key, value) -> api.mpv_set_option_string(ctx, key, value) }
        val initResult = api.mpv_initialize(ctx)
        if (initResult < 0) {
            PlayerLog.line("mpv", "mpv_initialize failed: $initResult")
            fail("MPV initialization failed.")
            api.mpv_terminate_destroy(ctx)
            handle = null
            return null
        }
        setProperty("speed", playbackSpeed.toString())
        setProperty("volume", (volume * 100f).toString())
        // Blocks the calling thread up to 5 seconds while the render thread creates the context.
        val created = renderExecutor.submit(Callable {
            val out = PointerByReference()
            // The API-type string "sw" selects mpv's software renderer rather than an OpenGL one.
            val advanced = Memory(8).also { it.setString(0, "sw") }
            val createParams = mpvParams(
                MPV_RENDER_PARAM_API_TYPE to advanced,
            )
            val result = api.mpv_render_context_create(out, ctx, createParams)
            // On a negative result the out pointer is cleared, so the null check below reports
            // failure.
            if (result < 0) out.value = null
            out
        }).get(5, TimeUnit.SECONDS)
        val rc = created.value ?: run {
            fail("MPV software renderer could not be created.")
            api.mpv_terminate_destroy(ctx)
            handle = null
            return null
        }
        renderContext = rc
        PlayerLog.line("mpv", "software render context created: ${WIDTH}x$HEIGHT bgr0")
        // One 4-byte pixel per position: 1920*1080*4 = 8,294,400 bytes.
        renderBuffer = Memory((WIDTH * HEIGHT * 4).toLong())
        renderSize = Memory(8).also { it.setInt(0, WIDTH); it.setInt(4, HEIGHT) }
        renderFormat = Memory(8).also { it.setString(0, "bgr0") }
        // The stride is one full row with no padding: 1920*4 = 7,680 bytes.
        renderStride = LongByReference((WIDTH * 4).toLong())
        renderParams = mpvParams(
            MPV_RENDER_PARAM_SW_SIZE to renderSize,
            MPV_RENDER_PARAM_SW_FORMAT to renderFormat,
            MPV_RENDER_PARAM_SW_STRIDE to renderStride?.pointer,
            MPV_RENDER_PARAM_SW_POINTER to renderBuffer,
        )
        // The callback only raises a flag; the actual render happens later in a task scheduled by
        // renderLoop.
        updateCallback = MpvRenderUpdateCallback { renderRequested.set(true) }
        renderExecutor.execute {
            api.mpv_render_context_set_update_callback(rc, updateCallback, null)
        }
        renderJob = scope.launch { renderLoop() }
        pollJob = scope.launch { pollLoop() }
        return ctx
    }

    private suspend fun renderLoop() {
        while (!released) {
            // The loop wakes every 8 ms, roughly 125 checks a second. It queues a task only when
            // none is pending, so a slow render never piles up work on the executor.
            if (renderScheduled.compareAndSet(false, true)) {
                runCatching {
                    renderExecutor.execute {
                        try {
                            val api = lib ?: return@execute
                            val rc = renderContext ?: return@execute
                            val mpvFlags = api.mpv_render_context_update(rc)
                            // A frame is rendered when mpv reports update flags or the callback
                            // has asked for one. getAndSet clears the request so each callback
                            // yields at most one render.
                            if (mpvFlags != 0L || renderRequested.getAndSet(false)) renderFrame()
                        } finally {
                            // Cleared in finally so a failing render still lets the next task be
                            // scheduled.
                            renderScheduled.set(false)
                        }
                    }
                }.onFailure {
                    // execute throws once the executor is shut down; clearing the flag keeps the
                    // state consistent.
                    renderScheduled.set(false)
                }
            }
            delay(8)
        }
    }

    private fun renderFrame() {
        val api = lib ?: return
        val rc = renderContext ?: return
        val buffer = renderBuffer ?: return
        val params = renderParams ?: return
        if (api.mpv_render_context_render(rc, params) < 0) return
        // Copies the native buffer into a new array, so the next render into renderBuffer cannot
        // alter an already published frame.
        val bytes = buffer.getByteArray(0, WIDTH * HEIGHT * 4)
        // The bgr0 padding byte is read as alpha, and OPAQUE makes Skia ignore it.
        val info = ImageInfo(WIDTH, HEIGHT, ColorType.BGRA_8888, ColorAlphaType.OPAQUE)
        val image = Image.makeRaster(info, Data.makeFromBytes(bytes), WIDTH * 4)
        frameFlow.value = image.toComposeImageBitmap()
        api.mpv_render_context_report_swap(rc)
        if (firstFrameLogged.compareAndSet(false, true)) {
            PlayerLog.line("mpv", "first video frame: ${WIDTH}x$HEIGHT bytes=${bytes.size}")
            scope.launch(Dispatchers.Main) { listener.onRenderedFirstFrame() }
        }
        // READY is only ever set here, on a successfully rendered frame. setState skips the call
        // when the state is already READY.
        if (stateFlow.value != PlayerState.READY) setState(PlayerState.READY)
    }

    private suspend fun pollLoop() {
        while (!released) {
            handle?.let { ctx ->
                readDouble(ctx, "time-pos")?.let { positionState.value = (it * 1_000).toLong().coerceAtLeast(0L) }
                // A zero or negative duration resets to C_TIME_UNSET. A missing duration keeps the
                // previous value.
                readDouble(ctx, "duration")?.let { durationState.value = if (it > 0.0) (it * 1_000).toLong() else C_TIME_UNSET }
                // Playing means pause is neither "yes" nor "true", compared ignoring case.
                playingState.value = !readString(ctx, "pause").equals("yes", true) && !readString(ctx, "pause").equals("true", true)
                // End of file takes precedence over cache stalls. Neither branch returns to READY;
                // only the next rendered frame does.
                if (readString(ctx, "eof-reached").equals("yes", true)) { setState(PlayerState.ENDED); playingState.value = false }
                else if (readString(ctx, "paused-for-cache").equals("yes", true)) setState(PlayerState.BUFFERING)
                updateTracks()
            }
            delay(500)
        }
    }

    /**
     * Rebuilds the track lists from mpv's track-list JSON. Entries without a type or an integer id
     * are skipped, and malformed JSON leaves the previous lists unchanged through runCatching.
     */
    private fun updateTracks() {
        val ctx = handle ?: return
        val json = readString(ctx, "track-list") ?: return
        runCatching {
            val tracks = Json.parseToJsonElement(json).jsonArray
            val audio = mutableListOf<AudioTrackInfo>()
            val text = mutableListOf<TextTrackInfo>()
            tracks.forEach { item ->
                val obj = item.jsonObject
                val type = obj["type"]?.jsonPrimitive?.contentOrNull ?: return@forEach
                val id = obj["id"]?.jsonPrimitive?.intOrNull ?: return@forEach
                val title = obj["title"]?.jsonPrimitive?.contentOrNull
                val lang = obj["lang"]?.jsonPrimitive?.contentOrNull
                val selected = obj["selected"]?.jsonPrimitive?.booleanOrNull == true
                // Label fallback: a blank title with lang "eng" gives "ENG", and neither gives
                // "Track 2" for id 2.
                val label = title?.takeIf { it.isNotBlank() } ?: lang?.uppercase()?.takeIf { it.isNotBlank() } ?: "Track $id"
                if (type == "audio") audio += AudioTrackInfo("mpv-audio-$id", label, selected, lang)
                if (type == "sub") text += TextTrackInfo("mpv-text-$id", label, selected, lang)
            }
            audioState.value = audio
            textState.value = text
            // Derived from mpv's selection, so this overrides the flag set by selectTextTrack or
            // disableTextTracks on the next refresh.
            textDisabledState.value = text.none { it.isSelected }
        }
    }

    private fun setState(value: PlayerState) {
        // Skipping repeats means the listener gets one callback per actual state change, even
        // though pollLoop reports BUFFERING every 500 ms.
        if (stateFlow.value == value) return
        stateFlow.value = value
        scope.launch(Dispatchers.Main) { listener.onPlaybackStateChanged(value) }
    }

    /**
     * Writes IDLE directly, without setState, so the listener receives onPlayerError but no
     * onPlaybackStateChanged.
     */
    private fun fail(message: String) {
        PlayerLog.line("mpv", message)
        stateFlow.value = PlayerState.IDLE
        scope.launch(Dispatchers.Main) { listener.onPlayerError(PlayerError(message)) }
    }

    private fun setProperty(name: String, value: String) { handle?.let { lib?.mpv_set_property_string(it, name, value) } }
    /**
     * The string mpv returns is copied into a Java String and then released with mpv_free, even if
     * the copy throws.
     */
    private fun readString(ctx: Pointer, name: String): String? {
        val ptr = lib?.mpv_get_property_string(ctx, name) ?: return null
        return try { ptr.getString(0) } finally { lib?.mpv_free(ptr) }
    }
    /**
     * A missing or non-numeric property yields null.
     */
    private fun readDouble(ctx: Pointer, name: String): Double? = readString(ctx, name)?.toDoubleOrNull()
    // Builds a parameter array terminated by an entry of type 0 (MPV_RENDER_PARAM_INVALID).
    private fun mpvParams(vararg params: Pair<Int, Pointer?>): Array<MpvRenderParam> =
        (MpvRenderParam().toArray(params.size + 1) as Array<MpvRenderParam>).also { array ->
            params.forEachIndexed { index, (type, data) ->
                array[index].type = type
                array[index].data = data
            }
            array.last().type = 0
            array.last().data = null
        }

    private companion object {
        /**
         * Every stream is rendered at this fixed size regardless of its own resolution.
         */
        const val WIDTH = 1920
        const val HEIGHT = 1080
        /**
         * Sentinel for an unknown duration: it is compared against durationState and published
         * when no positive duration is known.
         */
        const val C_TIME_UNSET = Long.MIN_VALUE + 1
        // mpv_render_param_type values from libmpv's render API
        const val MPV_RENDER_PARAM_API_TYPE = 1
        const val MPV_RENDER_PARAM_SW_SIZE = 17
        const val MPV_RENDER_PARAM_SW_FORMAT = 18
        const val MPV_RENDER_PARAM_SW_STRIDE = 19
        const val MPV_RENDER_PARAM_SW_POINTER = 20
    }
}
