/*
 * Loads libmpv once, lazily, on first access to library, and exposes whether that worked. Loading
 * first forces the numeric locale to C, then registers candidate directories with JNA under both
 * library names, then tries mpv and falls back to libmpv-2. Any failure is logged and leaves
 * library null.
 */
package com.zalledor.viplayer.core.player.mpv

import com.zalledor.viplayer.core.player.PlayerLog
import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.NativeLibrary
import com.sun.jna.Pointer

/**
 * Resolves libmpv at runtime.
 *
 * A directory can be given with `-Dviplayer.mpv.dir=/path/to/mpv`. The folder of
 * the packaged launcher, an `mpv` folder inside the application resources or the
 * working directory, and common install locations are searched as well.
 */
object MpvRuntime {
    /** The loaded libmpv, or null when it could not be loaded. */
    val library: LibMpv? by lazy { load() }

    val available: Boolean
        get() = library != null

    private fun forceNumericLocale() {
        // Sets LC_NUMERIC to "C" (category 4 in msvcrt, 1 in libc).
        runCatching {
            val os = (System.getProperty("os.name") ?: "").lowercase()
            val isWindows = os.contains("win")
            val libc = Native.load(
                if (isWindows) "msvcrt" else "c",
                LibC::class.java,
            )
            libc.setlocale(if (isWindows) 4 else 1, "C")
        }.onFailure {
            PlayerLog.failure("mpv", "LC_NUMERIC could not be forced to C", it)
        }
    }

    private fun load(): LibMpv? {
        // Runs before loading so the numeric locale is already C when libmpv is used.
        forceNumericLocale()

        // Directories are added in this order, so an explicit viplayer.mpv.dir comes first; unset
        // properties add nothing.
        val attemptedDirs = buildList {
            System.getProperty("viplayer.mpv.dir")?.let(::add)
            System.getProperty("jpackage.app-path")
                ?.let { java.io.File(it).parentFile?.absolutePath }
                ?.let(::add)
            System.getProperty("compose.application.resources.dir")
                ?.let { java.io.File(it, "mpv").absolutePath }
                ?.let(::add)
            add(java.io.File(System.getProperty("user.dir"), "mpv").absolutePath)
            add("/opt/homebrew/lib")
            add("/usr/local/lib")
            add("C:\\Program Files\\mpv")
            add("C:\\Program Files (x86)\\mpv")
        }.filter { it.isNotBlank() }
        attemptedDirs.forEach { dir ->
            runCatching {
                // Each directory is registered under both names because either one may be the name
                // that loads; an error for one directory is ignored.
                NativeLibrary.addSearchPath("mpv", dir)
                NativeLibrary.addSearchPath("libmpv-2", dir)
            }
        }

        // libmpv-2 is tried only after loading mpv throws; if both fail, the Result holds the
        // second error.
        val loaded = runCatching { Native.load("mpv", LibMpv::class.java) }
            .recoverCatching {
                // Fall back to the libmpv-2 library name.
                Native.load("libmpv-2", LibMpv::class.java)
            }
        loaded.onFailure {
            PlayerLog.failure("mpv", "libmpv could not be loaded; searched=$attemptedDirs", it)
        }
        // Null makes available false, and the lazy delegate keeps it, so loading is never retried.
        return loaded.getOrNull()
    }

    private interface LibC : Library {
        fun setlocale(category: Int, locale: String): Pointer?
    }
}
