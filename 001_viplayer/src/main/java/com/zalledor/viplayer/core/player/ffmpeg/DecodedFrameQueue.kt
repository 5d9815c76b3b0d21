/*
 * Passes decoded frames from a producer thread to a consumer thread while recycling their pixel
 * arrays. offer appends under the lock, evicting and pooling the oldest frames once depth is
 * reached, and take waits for a frame. acquire and recycle move arrays through the free pool.
 * After close, offers only pool their buffers and take stops waiting, but the consumer can still
 * take the remaining frames until isFinished is true.
 */
package com.zalledor.viplayer.core.player.ffmpeg

import kotlin.collections.ArrayDeque

/**
 * Bounded producer/consumer queue for decoded frames. The producer offers
 * frames as fast as it decodes them; the consumer takes them from the head.
 *
 * Buffer recycling keeps the hot loop allocation-light: the consumer hands a
 * finished frame's pixel array to [recycle], the producer picks it up via
 * [acquire] and fills it with the next frame.
 */
internal class DecodedFrameQueue(private val depth: Int = DEFAULT_DEPTH) {
    /**
     * All state here is guarded by lock. free holds spare pixel arrays, which may be of mixed
     * sizes.
     */
    private val queue = ArrayDeque<DecodedFrame>()
    private val free = ArrayDeque<ByteArray>()
    private val lock = Object()
    private var closed = false
    private var recycled = 0L
    private var droppedOldest = 0L

    /** Cumulative buffers returned to the pool. */
    val recyclings: Long
        get() = synchronized(lock) { recycled }

    /** Cumulative frames dropped because the producer outran the consumer. */
    val drops: Long
        get() = synchronized(lock) { droppedOldest }

    /**
     * A recycled buffer of at least [size] bytes, or a fresh one if none is
     * free. Pooled buffers that are too small are discarded along the way.
     */
    fun acquire(size: Int): ByteArray = synchronized(lock) {
        while (free.isNotEmpty()) {
            // Takes the most recently pooled array first. Arrays that are too small are dropped
            // for good, so the pool shrinks when frame sizes grow.
            val buf = free.removeLast()
            if (buf.size >= size) return buf
        }
        ByteArray(size)
    }

    fun recycle(pixels: ByteArray) = synchronized(lock) { poolLocked(pixels) }

    /** Pool a buffer unless this exact array is already pooled (identity dedupe). */
    private fun poolLocked(pixels: ByteArray) {
        // The identity check stops one array from being pooled twice, which would let acquire hand
        // it to two frames. The scan is linear in the pool size.
        if (free.none { it === pixels }) {
            free.addLast(pixels)
            recycled++
        }
    }

    /**
     * Adds a frame, evicting the OLDEST queued frame(s) if the consumer is
     * behind, so the producer never blocks here. After [close] the frame's
     * buffer is pooled instead.
     */
    fun offer(frame: DecodedFrame) {
        synchronized(lock) {
            if (closed) {
                poolLocked(frame.pixels)
                return
            }
            // Example: with depth 4 and four frames already queued, the oldest frame is evicted
            // and its buffer pooled before the new frame is added.
            while (queue.size >= depth) {
                val dropped = queue.removeFirst()
                poolLocked(dropped.pixels) // recycle the evicted frame's buffer
                droppedOldest++
            }
            queue.addLast(frame)
            lock.notifyAll()
        }
    }

    /** Takes the head frame, waiting up to [timeoutMs] if the queue is empty; pacing is the consumer's job. */
    fun take(timeoutMs: Long = 200): DecodedFrame? = synchronized(lock) {
        // Waits only once, not in a loop, so a timeout or early wakeup returns null. After close
        // it returns immediately.
        if (queue.isEmpty() && !closed) lock.wait(timeoutMs)
        queue.removeFirstOrNull()
    }

    fun isFinished(): Boolean = synchronized(lock) { closed && queue.isEmpty() }

    /** True while [depth] frames wait, so a further [offer] would drop the oldest. */
    fun isFull(): Boolean = synchronized(lock) { queue.size >= depth }

    /**
     * Queued frames are kept, so the consumer can still take them after close.
     */
    fun close() = synchronized(lock) {
        closed = true
        lock.notifyAll()
    }

    /**
     * Drops all queued frames, returning their buffers to the pool so they get
     * reused instead of reallocated.
     */
    fun clear() = synchronized(lock) {
        while (queue.isNotEmpty()) poolLocked(queue.removeFirst().pixels)
        lock.notifyAll()
    }

    private companion object {
        /**
         * Max buffered frames. Bigger = smoother under decode jitter but more
         * memory and more stale frames to drop on [clear].
         */
        const val DEFAULT_DEPTH = 4
    }
}
