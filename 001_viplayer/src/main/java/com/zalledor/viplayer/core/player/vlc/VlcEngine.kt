/*
 * Keeps a single libVLC media player factory for the whole process, created lazily with
 * double-checked locking and released by a JVM shutdown hook. warmUp builds it early on a
 * background daemon thread, so a later factory call returns the cached instance without waiting
 * for libVLC to boot. Both paths share the volatile instance field, and the options lambda runs
 * only for whichever caller actually creates the factory.
 */
package com.zalledor.viplayer.core.player.vlc

import com.zalledor.viplayer.core.player.PlayerLog
import uk.co.caprica.vlcj.factory.MediaPlayerFactory

/**
 * Owns at most one [MediaPlayerFactory] for the whole process.
 */
object VlcEngine {
    @Volatile
    private var instance: MediaPlayerFactory? = null

    @Volatile
    private var warmUpStarted = false

    /**
     * Software (CPU) decode for every VLC player.
     */
    fun playbackOptions(): Array<String> = arrayOf(":avcodec-hw=none")

    /** Returns the shared factory, creating it on first use. [options] are only read on creation. */
    fun factory(options: () -> Array<String>): MediaPlayerFactory {
        // Lock-free fast path: once one thread has published the factory, the volatile read makes
        // it visible to every other thread.
        instance?.let { return it }
        synchronized(this) {
            // Re-check under the lock so two first callers racing here cannot build two factories.
            instance?.let { return it }
            val created = MediaPlayerFactory(*options())
            instance = created
            // Release the process-wide libVLC instance once, when the JVM stops.
            Runtime.getRuntime().addShutdownHook(
                Thread { runCatching { created.release() } },
            )
            return created
        }
    }

    /** True once libVLC has been booted for this process. */
    val isReady: Boolean get() = instance != null

    /**
     * Boots libVLC on a background thread. Idempotent: the first call starts the warm-up,
     * later calls are no-ops. A boot failure is logged here.
     */
    fun warmUp(options: () -> Array<String>) {
        // warmUpStarted blocks a second warm-up thread while the first is still booting and
        // instance is still null.
        if (warmUpStarted || instance != null) return
        synchronized(this) {
            if (warmUpStarted || instance != null) return
            warmUpStarted = true
            val startedAt = System.currentTimeMillis()
            Thread {
                runCatching {
                    // If creation throws, instance stays null and warmUpStarted stays true, so
                    // warmUp will not try again but a later factory call will.
                    factory(options)
                    PlayerLog.line(
                        "vlc",
                        "libVLC warmed up in ${System.currentTimeMillis() - startedAt} ms (shared for the process)",
                    )
                }
                    .onFailure { PlayerLog.failure("vlc", "libVLC warm-up failed", it) }
            }.apply {
                // A daemon thread means a slow boot does not keep the JVM from exiting.
                isDaemon = true
                name = "viplayer-vlc-warmup"
            }.start()
        }
    }
}
