/*
 * Plays interleaved PCM audio through a JavaSound line without ever blocking the thread that
 * produces it. write records the format, volume and byte rate, starts a single writer thread, and
 * enqueues the buffer under queueLock, shedding the oldest buffers once the cap is reached.
 * writerLoop dequeues a buffer, opens or reopens the line through ensureLine, applies any volume
 * change, and does a blocking line write. bytesWritten and bytesPerSecond feed the position and
 * latency queries. Calling drain before close lets the queued tail reach the line; close is final
 * and stops the writer before tearing the line down.
 */
package com.zalledor.viplayer.core.player.ffmpeg

import java.util.concurrent.atomic.AtomicBoolean
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.DataLine
import javax.sound.sampled.FloatControl
import javax.sound.sampled.SourceDataLine
import kotlin.collections.ArrayDeque
import kotlin.math.log10

/**
 * Audio sink (JavaSound [SourceDataLine]). Samples arrive as interleaved signed
 * little-endian PCM byte arrays tagged with their `(sampleRate, channels,
 * bytesPerSample)`; the line is opened lazily on the first buffer and reopened
 * whenever that format changes.
 *
 * [write] never blocks the decoder thread: buffers go into a bounded queue
 * drained by a dedicated writer thread, and if the queue is full the oldest
 * buffers are dropped (counted in [droppedAudio]) — the same way
 * [DecodedFrameQueue] drops video frames. The queue is capped at
 * [MAX_QUEUED_MILLIS].
 */
internal class AudioOutput {
    /**
     * line, control and openFormat describe the currently open line. closeLine resets all three
     * together, so control never refers to a line that has been closed.
     */
    private var line: SourceDataLine? = null
    private var control: FloatControl? = null
    private var openFormat: AudioFormat? = null
    /**
     * Once set, this flag is never cleared. Every entry point checks it, so a closed output
     * ignores later writes and the writer loop exits.
     */
    private val closed = AtomicBoolean(false)

    // bytesWritten counts only what the writer thread has pushed INTO the line,
    // so position reporting (playedSeconds) still lags what's queued.
    @Volatile
    private var bytesWritten = 0L
    @Volatile
    private var bytesPerSecond = 0

    /**
     * queue, queuedBytes, writer and pendingFormat are guarded by queueLock. queuedBytes always
     * equals the summed sizes of the queued arrays, because it is updated on every add, drop and
     * clear.
     */
    private val queue = ArrayDeque<ByteArray>()
    private var queuedBytes = 0
    private val queueLock = Object()
    private var writer: Thread? = null
    /**
     * Holds the format of the most recent write. The writer reads it when it dequeues any buffer,
     * so the line is opened with the newest format.
     */
    private var pendingFormat: AudioFormat? = null

    /** Buffers dropped because audio was produced faster than real-time playback. */
    @Volatile
    var droppedAudio: Long = 0L
        private set

    /**
     * Example: 96000 bytes written at 192000 bytes per second gives 500 ms. It returns 0 until the
     * first write sets the rate.
     */
    fun writtenMillis(): Long =
        if (bytesPerSecond <= 0) 0L
        else bytesWritten * 1000L / bytesPerSecond

    // Latest volume, applied between writes by the writer thread.
    @Volatile
    private var volumeNow = 1f

    // Log the opened line's actual format once (helps diagnose hardware/driver mismatches).
    @Volatile
    private var loggedLine = false

    fun write(samples: ByteArray, sampleRate: Int, channels: Int, bytesPerSample: Int, volume: Float) {
        if (closed.get() || samples.isEmpty() || sampleRate <= 0 || channels <= 0) return
        val format = AudioFormat(sampleRate.toFloat(), bytesPerSample * 8, channels, true, false)
        volumeNow = volume
        // Example: 48000 Hz stereo with 2-byte samples gives 48000*2*2 = 192000 bytes per second.
        bytesPerSecond = sampleRate * channels * bytesPerSample
        startWriterIfNeeded()
        // At that rate the cap is 192000*400/1000 = 76800 bytes.
        val maxQueued = bytesPerSecond * MAX_QUEUED_MILLIS / 1000

        synchronized(queueLock) {
            // Re-checked under the lock because close may have run since the check at the top, and
            // close clears the queue under this same lock.
            if (closed.get()) return
            // Drop oldest until there is room: a queue past MAX_QUEUED_MILLIS
            // means audio arrives faster than the line can play and must shed
            // load instead of building a growing audio delay.
            while (queuedBytes + samples.size > maxQueued && queue.isNotEmpty()) {
                val old = queue.removeFirst()
                queuedBytes -= old.size
                droppedAudio++
            }
            pendingFormat = format
            queue.addLast(samples)
            queuedBytes += samples.size
            queueLock.notifyAll()
        }
    }

    /**
     * Blocks until everything queued has been written to the line, or
     * [timeoutMs] elapses, so the tail of the audio isn't truncated by [close].
     * Returns true if the queue drained fully.
     *
     * "Drained" means the queue is empty AND the writer thread has finished the
     * buffer it was pushing into the line ([inFlight] false) — otherwise [close]
     * could tear the line out from under an in-progress write and drop the tail.
     */
    @Throws(InterruptedException::class)
    fun drain(timeoutMs: Long): Boolean {
        // Polls every 5 ms instead of waiting on queueLock. A timeout of zero or less returns
        // false without checking anything.
        val deadline = System.nanoTime() + timeoutMs * 1_000_000L
        while (System.nanoTime() < deadline) {
            // queuedBytes is read under the lock and inFlight without it. The writer sets inFlight
            // inside the same lock as its dequeue, so drain never sees an empty queue while a
            // dequeued buffer is still unmarked.
            val empty = synchronized(queueLock) { queuedBytes } == 0
            if (empty && !inFlight) return true
            Thread.sleep(5)
        }
        return false
    }

    // True while the writer thread is pushing a dequeued buffer into the line;
    // [drain] waits for it so the tail isn't cut off.
    @Volatile
    private var inFlight = false

    private fun startWriterIfNeeded() {
        // This is an unsynchronized fast path; the check under the lock below guarantees that only
        // one writer thread is started.
        if (writer != null) return
        synchronized(queueLock) {
            if (writer != null || closed.get()) return
            val t = Thread(::writerLoop, "viplayer-audio").apply {
                // As a daemon, a leftover writer does not keep the JVM alive. Its priority is one
                // step above normal.
                isDaemon = true
                priority = Thread.NORM_PRIORITY + 1
            }
            t.start()
            writer = t
        }
    }

    private fun writerLoop() {
        while (!closed.get()) {
            val item = synchronized(queueLock) {
                while (!closed.get() && queue.isEmpty()) {
                    // The timed wait means the closed flag is re-checked at least every 50 ms,
                    // even without a notify.
                    queueLock.wait(50)
                }
                // This return leaves writerLoop entirely, which ends the thread.
                if (closed.get()) return
                val buf = queue.removeFirst()
                queuedBytes -= buf.size
                val format = pendingFormat
                inFlight = true
                queueLock.notifyAll()
                buf to format
            }
            val (bytes, format) = item
            // If no line can be opened for the format, the buffer is discarded and the loop moves
            // on to the next one.
            val target = ensureLine(format)
            if (target == null) {
                inFlight = false
                continue
            }
            // appliedVolume starts at -1 and is reset to -1 whenever a new line opens, so the
            // first write on a new line always applies the current volume.
            if (volumeNow != appliedVolume) applyVolume(volumeNow)
            try {
                // Blocking write: paces this thread to the line's pull rate.
                target.write(bytes, 0, bytes.size)
                // Only the writer thread updates bytesWritten, so this read-add-write on a
                // volatile field does not lose counts.
                bytesWritten += bytes.size
            } catch (ignored: IllegalStateException) {
                // Line closed under us by close(); loop re-checks the flag.
            } finally {
                // Clearing the flag in finally means a write cut short by close still releases
                // drain.
                inFlight = false
            }
            // Underrun: the queue is empty again right after a write.
            if (synchronized(queueLock) { queuedBytes } == 0) underruns++
        }
    }

    /** Times the writer drained the queue completely. */
    @Volatile
    var underruns: Long = 0L
        private set

    @Volatile
    private var appliedVolume = -1f

    private fun ensureLine(requested: AudioFormat?): SourceDataLine? {
        val format = requested ?: return null
        val existing = line
        if (existing != null && openFormat == format) return existing
        // Reopen on format change (or first use): drop the old line.
        closeLine()
        // Checked after closeLine so that a close arriving in between does not get a fresh line
        // opened behind it.
        if (closed.get()) return null
        return runCatching {
            val info = DataLine.Info(SourceDataLine::class.java, format)
            // This return exits ensureLine itself, so an unsupported format yields null, just like
            // a failed open.
            if (!AudioSystem.isLineSupported(info)) return null
            val newLine = AudioSystem.getLine(info) as SourceDataLine
            // ~200 ms of buffer.
            newLine.open(format, maxOf(4096, (format.sampleRate.toInt() / 5) * format.frameSize))
            newLine.start()
            if (!loggedLine) {
                loggedLine = true
                println("[viplayer/audio] opened format=${newLine.format} buffer=${newLine.bufferSize}B")
            }
            line = newLine
            openFormat = format
            appliedVolume = -1f
            // When a line has no master gain control, control stays null and applyVolume does
            // nothing.
            control = runCatching {
                newLine.getControl(FloatControl.Type.MASTER_GAIN) as FloatControl
            }.getOrNull()
            newLine
        }.getOrNull()
    }

    /** Maps linear 0..1 onto the line's gain range (dB); 0 maps to its floor. */
    private fun applyVolume(volume: Float) {
        val gain = control ?: return
        val v = volume.coerceIn(0f, 1f)
        // Volumes near zero go straight to the floor because log10(0) is negative infinity.
        // Example: 0.5 gives 20*log10(0.5) ≈ -6.02 dB, which is then clamped to the line's range.
        val db = if (v <= 0.001f) gain.minimum
        else (20.0 * log10(v.toDouble())).toFloat().coerceIn(gain.minimum, gain.maximum)
        runCatching { gain.value = db }
        // Stores the raw requested value rather than the clamped one, so it matches volumeNow in
        // writerLoop and the volume is not reapplied on every write.
        appliedVolume = volume
    }

    /** How much audio is queued but not yet written to the line. */
    fun queuedMillis(): Long {
        if (bytesPerSecond <= 0) return 0L
        val queued = synchronized(queueLock) { queuedBytes }
        // Example: 76800 queued bytes at 192000 bytes per second reports 400 ms, which is the cap.
        return queued.toLong() * 1000L / bytesPerSecond
    }

    /** Seconds of audio written to the line so far. */
    fun playedSeconds(): Double =
        if (bytesPerSecond <= 0) 0.0 else bytesWritten.toDouble() / bytesPerSecond

    /** Drops queued audio and flushes the line. */
    fun flush() {
        synchronized(queueLock) {
            queue.clear()
            queuedBytes = 0
            queueLock.notifyAll()
        }
        // Also discards whatever the line has buffered. bytesWritten is not reset, so
        // playedSeconds keeps counting from its value before the flush.
        runCatching { line?.flush() }
    }

    private fun closeLine() {
        runCatching { line?.stop() }
        runCatching { line?.close() }
        line = null
        control = null
        openFormat = null
    }

    fun close() {
        // compareAndSet ensures the teardown runs at most once, even if close is called
        // concurrently.
        if (!closed.compareAndSet(false, true)) return
        synchronized(queueLock) {
            queue.clear()
            queuedBytes = 0
            queueLock.notifyAll()
        }
        // Stop the writer so it can't race the line teardown below.
        writer?.let { runCatching { it.join(500) } }
        writer = null
        closeLine()
    }

    private companion object {
        /**
         * Caps queued audio at 400 ms at the current byte rate, which bounds the latency the queue
         * can add.
         */
        const val MAX_QUEUED_MILLIS = 400L
    }
}
