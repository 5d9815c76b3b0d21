/*
 * Finds a directory that holds a libvlc shared library and points JNA's library path at it.
 * directory builds an ordered list of candidates and takes the first one that passes isValid. The
 * candidates come, in order, from the explicit system property, the Compose resources dir, folders
 * next to the launcher or jar, a development checkout, and Windows Program Files installs. A
 * success is cached in resolvedDir. A failure is not cached, so every later call searches again,
 * and it sets problem instead of throwing. pluginPath derives from directory, so it triggers the
 * same lookup.
 */
package com.zalledor.viplayer.core.player.vlc

import java.io.File

/**
 * Locates the VLC runtime.
 *
 * When no runtime can be found, [directory] returns null and [problem] explains why,
 * instead of throwing.
 */
object VlcRuntime {
    @Volatile
    private var resolvedDir: File? = null

    /** Why VLC could not be located, or null when no lookup has failed. */
    @Volatile
    var problem: String? = null
        private set

    /**
     * The directory holding libvlc, or null when the runtime is missing / unresolvable.
     * A successful resolution is cached; never throws.
     * The found directory is set as `jna.library.path` so libvlc is loaded from there.
     */
    fun directory(): File? {
        resolvedDir?.let { return it }
        synchronized(this) {
            resolvedDir?.let { return it }

            // List order is the priority order, so the viplayer.vlc.dir override beats every other
            // location.
            val candidates = buildList {
                // Explicit override.
                System.getProperty("viplayer.vlc.dir")?.let { add(File(it)) }
                // Compose resources dir: <resources>/vlc/<platform> or <resources>/<platform>.
                System.getProperty("compose.application.resources.dir")?.let { resources ->
                    add(File(File(resources, "vlc"), platformDir()))
                    add(File(resources, platformDir()))
                }
                // App-dir locations relative to the running app / code source.
                addAll(appDirCandidates().flatten())
                // Development checkout: walk up from the working directory.
                developmentDir()?.let(::add)
                // Fall back to a system VLC install.
                System.getenv("ProgramFiles")?.let { add(File(it, "VideoLAN/VLC")) }
                System.getenv("ProgramFiles(x86)")?.let { add(File(it, "VideoLAN/VLC")) }
                System.getenv("ProgramW6432")?.let { add(File(it, "VideoLAN/VLC")) }
            }
            // isValid accepts any of the four library file names whatever the current OS is.
            val container = candidates.firstOrNull(::isValid)
            if (container == null) {
                problem = "The bundled VLC runtime was not found. Reinstall ViPlayer, or pass -Dviplayer.vlc.dir=<path>."
                return null
            }
            // The property is set before resolvedDir is published, so any caller that sees the
            // cached directory also sees the JNA path.
            System.setProperty("jna.library.path", container.absolutePath)
            resolvedDir = container.absoluteFile
            return resolvedDir
        }
    }

    /**
     * `plugins` path for the resolved runtime, or null when it can't be located.
     */
    fun pluginPath(): String? = directory()?.let { File(it, "plugins").absolutePath }

    private fun isValid(dir: File): Boolean =
        File(dir, "libvlc.dll").isFile ||
            File(dir, "libvlc.so").isFile ||
            File(dir, "libvlc.dylib").isFile ||
            File(dir, "libvlc.5.dylib").isFile

    /**
     * `<app root>/resources/vlc/` and `<app root>/vlc/` for each plausible app root, in
     * priority order, grouped per root.
     */
    private fun appDirCandidates(): List<List<File>> {
        val roots = buildList {
            // Directory of the jpackage launcher.
            System.getProperty("jpackage.app-path")?.let { add(File(it).parentFile) }
            // Directory of the jar we're running from.
            runCatching {
                // If the code source is null or its URI cannot be turned into a File, runCatching
                // drops this root instead of failing the lookup.
                add(File(VlcRuntime::class.java.protectionDomain.codeSource.location.toURI()).parentFile)
            }
        }.filterNotNull()
        // Each root gives resources/vlc/ before vlc/, and flatten keeps the roots in
        // launcher-then-jar order.
        return roots.map { root ->
            listOf(File(root, "resources/vlc/"), File(root, "vlc/"))
        }
    }

    /**
     * Example: os.name "Mac OS X" with os.arch "aarch64" gives "mac-arm64". Any OS name without
     * "win" or "mac" maps to "linux-x64" whatever its arch.
     */
    private fun platformDir(): String {
        val os = System.getProperty("os.name").orEmpty().lowercase()
        val arch = System.getProperty("os.arch").orEmpty().lowercase()
        return when {
            os.contains("win") -> "win-x64"
            os.contains("mac") -> if (arch.contains("aarch64")) "mac-arm64" else "mac-x64"
            else -> "linux-x64"
        }
    }

    /** Walk up from the working directory looking for the checkout's VLC folder. */
    private fun developmentDir(): File? {
        var dir: File? = File(System.getProperty("user.dir")).absoluteFile
        // Checks user.dir and up to three ancestors, so starting from /a/b/c/d it tries d, c, b
        // and a. Once a parent is null, the remaining rounds do nothing.
        repeat(4) {
            val candidate = dir?.let { File(it, "desktopApp/vlc/${platformDir()}") }
            if (candidate != null && isValid(candidate)) return candidate
            dir = dir?.parentFile
        }
        return null
    }
}
