/*
 * Resolves the per-OS directory for local app data and the database file inside it. Each
 * dataDirectory call recomputes the path from system properties and environment variables. It then
 * moves any database left in the old Windows location, and finally creates the directory, so
 * callers always receive a folder that exists.
 */
package com.zalledor.viplayer.core.platform

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Locale

/** Platform data locations for the desktop app's local state. */
object DesktopPaths {
    private const val APP_DIR = "ViPlayer"
    private const val VENDOR_DIR = "Zalledor"
    const val DATABASE_NAME = "app-db"
    const val PREFERENCES_NODE = "com/zalledor/viplayer"

    fun dataDirectory(): Path = dataDirectoryPath().also { directory ->
        migrateLegacyWindowsLocation(directory)
        Files.createDirectories(directory)
    }

    fun databaseFile(): Path = dataDirectory().resolve(DATABASE_NAME)

    private fun dataDirectoryPath(): Path {
        // A blank or missing user.home falls back to the working directory.
        val home = Paths.get(System.getProperty("user.home").orEmpty().ifBlank { "." })

        val osName = System.getProperty("os.name").orEmpty()
            .lowercase(Locale.ROOT)
        return when {
            // Windows is checked first. LOCALAPPDATA, then APPDATA, then the home directory form
            // the base, giving <base>\Hololo\ViPlayer.
            osName.contains("win") ->
                windowsDataDirectory(
                    Paths.get(
                        System.getenv("LOCALAPPDATA")
                        ?: System.getenv("APPDATA")
                        ?: home.resolve(".").toString(),
                    ),
                )

            osName.contains("mac") || osName.contains("darwin") ->
                home.resolve("Library").resolve("Application Support").resolve(APP_DIR)

            else -> {
                // A blank XDG_DATA_HOME is treated as unset, so the default becomes
                // ~/.local/share/viplayer.
                val base = System.getenv("XDG_DATA_HOME")
                    ?.takeIf { it.isNotBlank() }
                    ?.let(Paths::get)
                    ?: home.resolve(".local").resolve("share")
                base.resolve(APP_DIR.lowercase(Locale.ROOT))
            }
        }
    }

    internal fun windowsDataDirectory(localAppData: Path): Path =
        localAppData.resolve(VENDOR_DIR).resolve(APP_DIR)

    // Moves a database left directly under the app-data root into the vendor directory.
    private fun migrateLegacyWindowsLocation(target: Path) {
        val os = System.getProperty("os.name").orEmpty().lowercase(Locale.ROOT)
        // Skipped on other systems and whenever the new location already holds a database, so an
        // existing one is never overwritten.
        if (!os.contains("win") || Files.exists(target.resolve(DATABASE_NAME))) return
        val legacyBase = System.getenv("LOCALAPPDATA") ?: System.getenv("APPDATA") ?: return
        val legacy = Paths.get(legacyBase).resolve(APP_DIR)
        val legacyDatabase = legacy.resolve(DATABASE_NAME)
        if (!Files.isRegularFile(legacyDatabase)) return
        // Any failure is swallowed so that dataDirectory still returns. Files moved before the
        // failure stay in the new location, and the WAL and SHM companions follow the main file.
        runCatching {
            Files.createDirectories(target)
            Files.move(legacyDatabase, target.resolve(DATABASE_NAME))
            listOf("app-db-wal", "app-db-shm").forEach { fileName ->
                val source = legacy.resolve(fileName)
                if (Files.isRegularFile(source)) Files.move(source, target.resolve(fileName))
            }
        }
    }
}
