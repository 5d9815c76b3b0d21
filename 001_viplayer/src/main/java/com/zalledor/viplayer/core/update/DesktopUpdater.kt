/*
 * Checks a JSON manifest over HTTP for a newer desktop build, downloads the package for this OS
 * and CPU with a SHA-256 check, and hands it to the platform installer. Callers go in order:
 * checkNow or checkIfDue, then download, then install. Each step reads a volatile field the
 * previous step wrote (pending, then downloaded) and returns silently while that field is still
 * null. Results reach the UI only through the state flow, which the background work on an IO
 * coroutine scope updates. Companion helpers derive the constructor defaults from system
 * properties and the environment.
 */
package com.zalledor.viplayer.core.update

import com.zalledor.viplayer.core.player.PlayerLog
import java.io.File
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.security.MessageDigest
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Desktop self-update against a static JSON manifest.
 *
 * A failed check sets the state to Failed. Installation hands off
 * to the platform:
 *  - Windows: runs the downloaded MSI via msiexec, then the app exits.
 *  - Linux: overwrites the running AppImage in place (APPIMAGE env), then the app exits;
 *    other installs show a "cannot update itself" message.
 *  - Elsewhere: shows the manual-download message.
 */
class DesktopUpdater(
    private val manifestUrl: String =
        System.getProperty(MANIFEST_PROPERTY) ?: DEFAULT_MANIFEST_URL,
    private val currentVersionCode: Int = installedVersionCode(),
    private val currentVersionName: String = installedVersionName(),
    private val platformKey: String = platformAssetKey(),
    private val installDir: File = updateDirectory(),
    private val clock: () -> Instant = { Instant.now() },
) : AppUpdater {

    // SupervisorJob keeps one failing child from cancelling the scope, so later checks and
    // downloads can still launch.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // Lets the manifest carry fields that UpdateManifest does not declare without failing the
    // decode.
    private val json = Json { ignoreUnknownKeys = true }
    private val http = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(15))
        .followRedirects(HttpClient.Redirect.NORMAL)
        .build()

    private val _state = MutableStateFlow<UpdateState>(UpdateState.Idle)
    override val state: StateFlow<UpdateState> = _state.asStateFlow()

    // Set by a successful check on an IO thread and read by download on the caller's thread, hence
    // volatile.
    @Volatile private var pending: UpdateManifest? = null
    @Volatile private var downloaded: File? = null
    @Volatile private var lastCheck: Instant? = null
    // Never reset here, so once dismissed every later check publishes Idle instead of Available or
    // UpToDate.
    @Volatile private var dismissed = false

    override fun checkIfDue() {
        val last = lastCheck
        // Example: last check 23 hours ago skips the check, while 24 hours or more runs it; with
        // no earlier check (null) it always runs.
        if (last != null && Duration.between(last, clock()) < CHECK_INTERVAL) return
        checkNow()
    }

    override fun checkNow() {
        // Checking is set synchronously before launching, so a second call made immediately
        // afterwards already hits this guard and does not start an overlapping request.
        if (_state.value is UpdateState.Downloading || _state.value is UpdateState.Checking) return
        _state.value = UpdateState.Checking
        scope.launch {
            // Recorded at the start of the attempt, so a failed check also makes checkIfDue wait
            // the full interval.
            lastCheck = clock()
            runCatching { fetchManifest() }
                .onSuccess { manifest ->
                    pending = manifest
                    PlayerLog.line(
                        "update",
                        "manifest version=${manifest.versionName} code=${manifest.versionCode} " +
                            "installed=$currentVersionName/$currentVersionCode asset=$platformKey",
                    )
                    // Only a strictly greater code counts: installed 45 with manifest 46 gives
                    // Available, and manifest 45 gives UpToDate. With no version property the
                    // installed code is 0, so any positive manifest code counts as newer.
                    _state.value =
                        if (dismissed) UpdateState.Idle
                        else if (manifest.versionCode > currentVersionCode) {
                            UpdateState.Available(manifest.versionName, manifest.versionCode, manifest.notes)
                        } else {
                            UpdateState.UpToDate
                        }
                }
                .onFailure { error ->
                    PlayerLog.failure("update", "manifest check failed", error)
                    // The error text is cut to 80 characters, and a null message falls back to
                    // "network error".
                    _state.value = UpdateState.Failed(
                        "Could not check for updates (${error.message?.take(80) ?: "network error"}).",
                    )
                }
        }
    }

    override fun download() {
        // Without a prior successful check this returns and leaves the state untouched.
        val manifest = pending ?: return
        val asset = manifest.assets[platformKey]
        if (asset == null) {
            _state.value = UpdateState.Unsupported(
                "No update package is published for this system ($platformKey).",
            )
            return
        }
        // A null progress value means the fraction is unknown. It stays null for the whole
        // download when no size is known.
        _state.value = UpdateState.Downloading(null)
        scope.launch {
            runCatching {
                installDir.mkdirs()
                // Example: with no fileName, a URL ending in "/ViPlayer-2.0.msi" saves as
                // "ViPlayer-2.0.msi" inside installDir.
                val target = File(installDir, asset.fileName ?: asset.url.substringAfterLast('/'))
                downloadVerified(resolve(asset.url), target, asset.sha256, asset.size)
                // Reached only after the checksum matched, because downloadVerified throws on a
                // mismatch, so install never sees an unverified file.
                downloaded = target
                target
            }.onSuccess { file ->
                _state.value = UpdateState.Ready(file.name)
            }.onFailure { error ->
                downloaded = null
                _state.value = UpdateState.Failed(
                    "The update could not be downloaded (${error.message?.take(80) ?: "network error"}).",
                )
            }
        }
    }

    override fun install() {
        val file = downloaded ?: return
        // Runs on the caller's thread rather than the scope. "win" matches names such as "Windows
        // 11".
        val os = System.getProperty("os.name").orEmpty().lowercase()
        runCatching {
            when {
                os.contains("win") -> installWindows(file)
                os.contains("linux") -> installLinux(file)
                else -> _state.value = UpdateState.Unsupported(
                    "Open the download page to update on this system; only Windows and Linux can update themselves.",
                )
            }
        }.onFailure { error ->
            _state.value = UpdateState.Failed(
                "The update could not be started (${error.message?.take(80)}).",
            )
        }
    }

    override fun dismiss() {
        dismissed = true
        // Only an offered update is cleared; Ready, Failed and the other states stay visible.
        if (_state.value is UpdateState.Available) {
            _state.value = UpdateState.Idle
        }
    }

    private fun installWindows(file: File) {
        // start() does not wait for msiexec. /passive shows progress without prompts and
        // /norestart suppresses a reboot. The delay below gives the installer time to launch
        // before the app exits.
        ProcessBuilder("msiexec.exe", "/i", file.absolutePath, "/passive", "/norestart").start()
        _state.value = UpdateState.Ready(file.name)
        scope.launch {
            delay(1500)
            exitApplication()
        }
    }

    private fun installLinux(file: File) {
        val appImage = System.getenv("APPIMAGE")
        if (appImage.isNullOrBlank()) {
            _state.value = UpdateState.Unsupported(
                "This install cannot update itself. Download the new version from the download page.",
            )
            return
        }
        val target = File(appImage)
        // copyTo does not carry permission bits, so the executable flag is set again on the
        // replaced AppImage.
        file.copyTo(target, overwrite = true)
        target.setExecutable(true)
        _state.value = UpdateState.Ready(file.name)
        scope.launch {
            delay(1000)
            exitApplication()
        }
    }

    private fun exitApplication() {
        // Wrapped so that an exception from System.exit does not escape into the coroutine.
        runCatching { System.exit(0) }
    }

    private fun fetchManifest(): UpdateManifest {
        val request = HttpRequest.newBuilder(URI.create(manifestUrl))
            .timeout(Duration.ofSeconds(20))
            .header("user-agent", "ViPlayer/$currentVersionName")
            .GET()
            .build()
        val response = http.send(request, HttpResponse.BodyHandlers.ofString())
        // Any status other than 200 throws, and "HTTP <code>" becomes the Failed message in
        // checkNow.
        check(response.statusCode() == 200) { "HTTP ${response.statusCode()}" }
        return json.decodeFromString(UpdateManifest.serializer(), response.body())
    }

    private fun downloadVerified(url: String, target: File, expectedSha: String, size: Long) {
        val request = HttpRequest.newBuilder(URI.create(url))
            .timeout(Duration.ofMinutes(30))
            .header("user-agent", "ViPlayer/$currentVersionName")
            .GET()
            .build()
        val digest = MessageDigest.getInstance("SHA-256")
        val response = http.send(request, HttpResponse.BodyHandlers.ofInputStream())
        check(response.statusCode() == 200) { "HTTP ${response.statusCode()}" }
        // Uses the manifest size when positive, else Content-Length, else 0, which suppresses
        // progress updates.
        val total = size.takeIf { it > 0 }
            ?: response.headers().firstValueAsLong("content-length").orElse(0L)
        response.body().use { input ->
            target.outputStream().buffered().use { output ->
                val buffer = ByteArray(256 * 1024)
                var copied = 0L
                while (true) {
                    val read = input.read(buffer)
                    // read returns -1 at end of stream, which ends the loop.
                    if (read <= 0) break
                    output.write(buffer, 0, read)
                    digest.update(buffer, 0, read)
                    copied += read
                    if (total > 0) {
                        // Example: 128 MiB of 256 MiB gives 0.5. coerceIn caps the value at 1 when
                        // the declared size is smaller than the real body.
                        _state.value = UpdateState.Downloading((copied.toFloat() / total).coerceIn(0f, 1f))
                    }
                }
            }
        }
        // Each byte becomes two lowercase hex digits, 64 characters in all, compared
        // case-insensitively with the manifest value.
        val actualSha = digest.digest().joinToString("") { "%02x".format(it) }
        if (!actualSha.equals(expectedSha, ignoreCase = true)) {
            // The mismatched file is removed so it cannot be installed later.
            target.delete()
            error("the downloaded file did not match its checksum")
        }
    }

    // Relative asset URLs are resolved against the manifest URL; on failure the URL is used as given.
    private fun resolve(url: String): String =
        runCatching {
            if (url.startsWith("http://") || url.startsWith("https://")) url
            else URI.create(manifestUrl).resolve(url).toString()
        }.getOrElse { url }

    companion object {
        /**
         * A system property with this name overrides the manifest URL through the constructor
         * default.
         */
        const val MANIFEST_PROPERTY = "viplayer.update.manifest"
        const val DEFAULT_MANIFEST_URL = "https://updates.example/downloads/desktop/latest.json"

        val CHECK_INTERVAL: Duration = Duration.ofHours(24)

        /**
         * Windows always maps to win-x64 whatever the CPU, and any OS that is neither Windows nor
         * Mac is treated as Linux. Example: "Mac OS X" with "aarch64" gives "mac-arm64".
         */
        fun platformAssetKey(
            osName: String = System.getProperty("os.name").orEmpty(),
            arch: String = System.getProperty("os.arch").orEmpty(),
        ): String {
            val os = osName.lowercase()
            val cpu = arch.lowercase()
            return when {
                "win" in os -> "win-x64"
                "mac" in os -> if ("aarch64" in cpu) "mac-arm64" else "mac-x64"
                else -> if ("aarch64" in cpu) "linux-aarch64" else "linux-x86_64"
            }
        }

        fun updateDirectory(): File {
            // Prefers LOCALAPPDATA, then user.home, then the current directory.
            val base = System.getenv("LOCALAPPDATA") ?: System.getProperty("user.home") ?: "."
            return File(File(File(base, "Acme"), "ViPlayer"), "updates")
        }

        // Parses the code from a version string like "1.2.3 (45)".
        fun installedVersionCode(
            property: String? = System.getProperty("viplayer.version"),
        ): Int = property
            ?.substringAfterLast('(')
            ?.substringBefore(')')
            ?.trim()
            ?.toIntOrNull()
            ?: 0

        /**
         * Example: "1.2.3 (45)" gives "1.2.3", while a missing or blank name gives "0.0.0".
         */
        fun installedVersionName(
            property: String? = System.getProperty("viplayer.version"),
        ): String = property?.substringBefore('(')?.trim()?.ifBlank { null } ?: "0.0.0"
    }
}
