/*
 * Registers the desktop Koin bindings: preference-backed stores and caches, repositories that pair
 * a local DAO with a remote API, download and version services, and the video playback stack. The
 * engine choice is computed once, while the module block runs. It uses system properties for the
 * requested engine, OS name and CPU architecture, plus runtime probes for mpv and VLC. The player,
 * factory and renderer definitions capture those flags and test them in the same order (Mediamp,
 * mpv, VLC, FFmpeg), so every resolved piece belongs to one engine. A -Dviplayer.engine override
 * must therefore be set before desktopModule is first accessed.
 */
package com.zalledor.viplayer.di

import com.zalledor.viplayer.core.ads.AdPacingStore
import com.zalledor.viplayer.core.ads.NetworkAvailability
import com.zalledor.viplayer.core.ads.PreferencesAdPacingStore
import com.zalledor.viplayer.core.lifecycle.AppLifecycle
import com.zalledor.viplayer.core.monetization.DebugPremiumControls
import com.zalledor.viplayer.core.monetization.DesktopDebugPremiumControls
import com.zalledor.viplayer.core.monetization.PreferencesPremiumCache
import com.zalledor.viplayer.core.monetization.PremiumCache
import com.zalledor.viplayer.core.player.PlayerLog
import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.core.player.VideoPlayerFactory
import com.zalledor.viplayer.core.player.DefaultPlaybackGate
import com.zalledor.viplayer.core.player.PlaybackGate
import com.zalledor.viplayer.core.player.VideoPlayerRenderer
import com.zalledor.viplayer.core.player.ffmpeg.FfmpegVideoPlayerFactory
import com.zalledor.viplayer.core.player.ffmpeg.FfmpegVideoPlayerRenderer
import com.zalledor.viplayer.core.player.mediamp.MediampVideoPlayerFactory
import com.zalledor.viplayer.core.player.mediamp.MediampVideoPlayerRenderer
import com.zalledor.viplayer.core.player.mpv.MpvRuntime
import com.zalledor.viplayer.core.player.mpv.MpvVideoPlayerFactory
import com.zalledor.viplayer.core.player.mpv.MpvVideoPlayerRenderer
import com.zalledor.viplayer.core.player.vlc.VlcRuntime
import com.zalledor.viplayer.core.player.vlc.VlcVideoPlayerFactory
import com.zalledor.viplayer.core.player.vlc.VlcVideoPlayerRenderer
import com.zalledor.viplayer.core.qr.ZxingQrCodeRenderer
import com.zalledor.viplayer.core.settings.PreferencesSettingsStore
import com.zalledor.viplayer.core.settings.SettingsStore
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.local.AppDatabase
import com.zalledor.viplayer.data.local.DatabaseDriverFactory
import com.zalledor.viplayer.data.local.dao.WatchProgressQueueDao
import com.zalledor.viplayer.data.remote.PreferenceApiService
import com.zalledor.viplayer.data.remote.ReactionApiService
import com.zalledor.viplayer.data.remote.WatchHistoryApiService
import com.zalledor.viplayer.data.remote.WatchlistApiService
import com.zalledor.viplayer.data.repository.PreferencesRepositoryImpl
import com.zalledor.viplayer.data.repository.ReactionRepositoryImpl
import com.zalledor.viplayer.data.repository.WatchHistoryRepositoryImpl
import com.zalledor.viplayer.data.repository.WatchlistRepositoryImpl
import com.zalledor.viplayer.domain.repository.PreferencesRepository
import com.zalledor.viplayer.domain.repository.ReactionRepository
import com.zalledor.viplayer.domain.repository.WatchHistoryRepository
import com.zalledor.viplayer.domain.repository.WatchlistRepository
import com.zalledor.viplayer.download.DownloadQueueManager
import com.zalledor.viplayer.download.NoOpDownloadQueueManager
import com.zalledor.viplayer.presentation.ui.connect.PreferencesTvConnectPreferences
import com.zalledor.viplayer.presentation.ui.connect.TvConnectPreferences
import com.zalledor.viplayer.presentation.ui.login.QrCodeRenderer
import com.zalledor.viplayer.presentation.ui.settings.AppVersionProvider
import com.zalledor.viplayer.presentation.ui.settings.DesktopAppVersionProvider

import org.koin.dsl.module

/**
 * Platform DI for the desktop target: settings store, database driver factory, the offline-first
 * repositories, Preferences-backed premium/ad-pacing caches, debug premium controls, the download seam,
 * the app-version provider, [TvConnectPreferences], the QR renderer and the video engine.
 *
 * The video engine is picked from the host OS/arch and the `viplayer.engine` system property:
 *  - Where a libmpv runtime is published (Windows, macOS on Apple Silicon) Mediamp is the default;
 *    requesting `mpv` selects mpv if its runtime is available.
 *  - Requesting `vlc` selects VLC if its runtime directory is found.
 *  - Everything else (including Linux and Intel macOS, or an explicit `ffmpeg`) uses FFmpeg.
 *
 * The player, the player factory and the renderer are all chosen from the same flags, so they always match.
 */
@Suppress("LongMethod")
val desktopModule = module {
    // Declared as single so every consumer, including the watch history repository below, shares
    // one settings instance.
    single<SettingsStore> { PreferencesSettingsStore() }
    single { DatabaseDriverFactory() }

    // Offline-first watch history: local progress queue + remote API, gated by settings,
    // network availability and the app lifecycle.
    single<WatchHistoryRepository> {
        // WatchProgressQueueDao, NetworkAvailability and AppLifecycle are not declared in this
        // block, so the Koin graph this module joins has to provide them; otherwise get throws
        // when the repository is first requested.
        WatchHistoryRepositoryImpl(
            get<WatchProgressQueueDao>(),
            get<WatchHistoryApiService>(),
            get<LocalDataSource>(),
            get<SettingsStore>(),
            get<NetworkAvailability>(),
            get<AppLifecycle>(),
        )
    }
    // Each of these repositories takes its DAO from the shared AppDatabase single rather than from
    // a DAO binding, and pairs it with the matching remote API service.
    single<WatchlistRepository> {
        WatchlistRepositoryImpl(get<AppDatabase>().watchlistDao(), get<WatchlistApiService>())
    }
    single<ReactionRepository> {
        ReactionRepositoryImpl(get<AppDatabase>().reactionDao(), get<ReactionApiService>())
    }
    single<PreferencesRepository> {
        PreferencesRepositoryImpl(get<AppDatabase>().preferenceDao(), get<PreferenceApiService>())
    }

    single<PremiumCache> { PreferencesPremiumCache() }
    single<AdPacingStore> { PreferencesAdPacingStore() }
    single<DebugPremiumControls> { DesktopDebugPremiumControls() }

    // Engine selection from the host OS/arch and the optional `viplayer.engine` override.
    val requestedEngine = System.getProperty("viplayer.engine").orEmpty().lowercase()
    // These are lower-cased substring checks: an os.name of "Windows 11" becomes "windows 11" and
    // matches "win".
    val isWindows = System.getProperty("os.name").orEmpty().lowercase().contains("win")
    // Only Apple Silicon Macs qualify, where the JVM reports os.arch as aarch64; an Intel Mac
    // reports x86_64, so it falls through to FFmpeg unless VLC is requested.
    val isMacArmHost = System.getProperty("os.name").orEmpty().lowercase().contains("mac") &&
        System.getProperty("os.arch").orEmpty().lowercase().contains("aarch64")
    val mpvRuntimePublished = isWindows || isMacArmHost // shipped runtime: Windows + macOS-arm only
    // Mediamp is the default where the runtime is published, unless another engine is requested.
    val useMediamp = mpvRuntimePublished && requestedEngine != "ffmpeg" &&
        requestedEngine != "vlc" && requestedEngine != "mpv"
    // On a published host useMediamp is already true for any request other than ffmpeg, vlc or
    // mpv, so this can only hold when mpv was requested and MpvRuntime.available is true. With mpv
    // requested but unavailable on Windows, every flag is false and FFmpeg is used, not Mediamp.
    val useMpv = mpvRuntimePublished && !useMediamp && requestedEngine != "ffmpeg" &&
        requestedEngine != "vlc" && MpvRuntime.available
    // This line is logged before useVlc is computed, so VLC's outcome is not part of it; only the
    // requested value is recorded.
    PlayerLog.line("mpv", "engine: mpvRuntimePublished=$mpvRuntimePublished useMpv=$useMpv " +
        "useMediamp=$useMediamp useVlcPending requested=$requestedEngine " +
        "(linux/macOS-x64 fall back to FFmpeg: no libmpv runtime is published)")
    // This check does not depend on the host: VLC is chosen on any OS when it is requested and
    // VlcRuntime.directory() finds a directory. A vlc request already makes useMediamp and useMpv
    // false, so nothing earlier in the chain can win.
    val useVlc = requestedEngine == "vlc" && VlcRuntime.directory() != null
    // If viplayer.version is not set, getProperty returns null and the string template prints
    // null.
    PlayerLog.line("app", "build stamp: 1.0.22 transient-drawer " +
        "(v${System.getProperty("viplayer.version")})")

    // As a factory, this builds a fresh player from the selected engine's factory on each
    // injection. Its branch order must stay identical to the two definitions below so that player,
    // factory and renderer match.
    factory<VideoPlayer> { if (useMediamp) MediampVideoPlayerFactory().create(false) else if (useMpv) MpvVideoPlayerFactory().create(false) else if (useVlc) VlcVideoPlayerFactory().create(false) else FfmpegVideoPlayerFactory().create(false) }
    // The factory of the selected engine, injectable on its own.
    factory<VideoPlayerFactory> { if (useMediamp) MediampVideoPlayerFactory() else if (useMpv) MpvVideoPlayerFactory() else if (useVlc) VlcVideoPlayerFactory() else FfmpegVideoPlayerFactory() }
    // single: one renderer per run.
    single<VideoPlayerRenderer> { if (useMediamp) MediampVideoPlayerRenderer() else if (useMpv) MpvVideoPlayerRenderer() else if (useVlc) VlcVideoPlayerRenderer() else FfmpegVideoPlayerRenderer() }
    // Like the other singles in this module, these are created on first request and then reused
    // for the life of the Koin container.
    single<DownloadQueueManager> { NoOpDownloadQueueManager() }
    // One gate for the whole run, so the player and the downloads page see the same playback.
    single<PlaybackGate> { DefaultPlaybackGate() }
    single<AppVersionProvider> { DesktopAppVersionProvider() }
    single<TvConnectPreferences> { PreferencesTvConnectPreferences() }
    single<QrCodeRenderer> { ZxingQrCodeRenderer() }
}
