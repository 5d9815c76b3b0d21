/*
 * Appends timestamped, tagged diagnostic lines to one log file under the local app-data directory,
 * and does nothing unless logging was on when first checked. The file location and the on/off
 * decision are each computed once, lazily, so creating the file or setting the property later in a
 * running process changes nothing. Every write goes through the synchronized line method, which
 * owns the single shared writer.
 */
package com.zalledor.viplayer.core.player

import com.zalledor.viplayer.core.player.vlc.VlcRuntime
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Persistent diagnostics for the player, readable even with no console attached. Written to
 * `%LOCALAPPDATA%\Hololo\ViPlayer\logs\player.log`.
 *
 * Enabled by setting the `viplayer.debug` system property to `true`, or by creating an empty
 * file at the path above. Off otherwise.
 */
object PlayerLog {
    private val path: File by lazy {
        // Falls back to the home directory, then the working directory. Directories are created
        // even when logging stays off, because the enabled check reads this path.
        val base = System.getenv("LOCALAPPDATA") ?: System.getProperty("user.home") ?: "."
        File(File(File(base, "Zalledor"), "ViPlayer"), "logs").also { it.mkdirs() }
            .let { File(it, "player.log") }
    }

    /** True when the log file exists or the `viplayer.debug` property is `true`. */
    private val enabled: Boolean by lazy {
        System.getProperty("viplayer.debug")?.equals("true", ignoreCase = true) == true ||
            path.isFile
    }

    private val stamp = DateTimeFormatter.ofPattern("MM-dd HH:mm:ss.SSS")
    private var writer: PrintWriter? = null
    /**
     * 2 MiB is 2,097,152 bytes. The check uses a strict greater-than, so the file resets only once
     * it has grown past this size.
     */
    private const val MAX_BYTES = 2L * 1024 * 1024

    val isEnabled: Boolean
        get() = enabled

    @Synchronized
    fun line(tag: String, message: String) {
        if (!enabled) return
        // Any I/O error is swallowed, so logging never throws into the caller.
        runCatching {
            // Keep the file bounded so an always-on log can't grow without limit.
            if (path.length() > MAX_BYTES) {
                // The writer is closed and dropped before deleting, so the next step reopens a
                // fresh file.
                writer?.close(); writer = null
                path.delete()
            }
            // The writer is opened on first use without append mode, so each process starts the
            // file empty. Autoflush pushes every println to disk.
            val w = writer ?: PrintWriter(
                BufferedWriter(OutputStreamWriter(FileOutputStream(path), Charsets.UTF_8)),
                true,
            ).also { writer = it }
            w.println("${LocalDateTime.now().format(stamp)} [$tag] $message")
        }
    }

    /** A failure, with the exception class + message and the top of its stack trace. */
    fun failure(tag: String, message: String, failure: Throwable) {
        // This method is not synchronized itself, so lines from other threads can interleave with
        // these.
        if (!enabled) return
        line(tag, "$message: ${failure::class.java.name}: ${failure.message}")
        // Only the top 12 frames are written, each as its own line.
        failure.stackTrace.take(12).forEach { line(tag, "    at $it") }
    }

    /** A one-off snapshot of where everything stands, for diagnosing an install that won't play. */
    fun environment(): String = buildString {
        append("os=").append(System.getProperty("os.name")).append(" arch=")
            .append(System.getProperty("os.arch"))
        append(" java=").append(System.getProperty("java.version"))
        // A missing property is appended as the text null.
        append(" jpackage.app-path=").append(System.getProperty("jpackage.app-path"))
        append(" compose.resources=").append(System.getProperty("compose.application.resources.dir"))
        append(" vlc.dir=").append(VlcRuntime.directory()?.absolutePath ?: "(not found)")
        append(" vlc.problem=").append(VlcRuntime.problem ?: "none")
        append(" plugins=").append(VlcRuntime.pluginPath() ?: "(none)")
    }
}
