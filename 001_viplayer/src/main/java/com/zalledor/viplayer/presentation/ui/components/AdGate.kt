/*
 * Decides whether ads may appear by treating any of three premium sources (server status, cached
 * state, debug override) as premium, which switches all ads off. Banners also depend on device
 * type and an allowed-surface set. Before VOD playback, a series of checks either calls onContinue
 * at once or shows an interstitial, and playback continues when the ad closes. Interstitial pacing
 * combines a persisted last-shown timestamp with a per-instance session flag.
 *
 * Bridges an optional AdGate to call sites and Compose. watchNow either starts playback directly
 * or passes the request, the TV flag and the callback to the gate. rememberAdGate looks the gate
 * up from Koin, and rememberIsPremiumNow builds premium state on that lookup.
 */
package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.zalledor.viplayer.core.ads.AdPacingStore
import com.zalledor.viplayer.core.ads.NetworkAvailability
import com.zalledor.viplayer.core.monetization.PremiumCache
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.presentation.ui.detail.InterstitialAdHelper
import kotlin.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import org.koin.mp.KoinPlatform

/**
 * Central ad policy gate for all monetization surfaces.
 *
 * - Premium and private debug override hard-disable ad presentation.
 * - Banner surfaces are constrained to approved mobile UI locations.
 * - VOD interstitial is constrained by online checks, minimum interval, and session cap.
 */
class AdGate(
    private val premiumRepository: PremiumRepository,
    private val premiumCache: PremiumCache,
    private val pacingStore: AdPacingStore,
    private val network: NetworkAvailability,
    private val presentInterstitial: (onAdShown: () -> Unit, onAdClosed: () -> Unit) -> Unit = { onAdShown, onAdClosed ->
        InterstitialAdHelper.showAd(onAdShown, onAdClosed)
    },
    private val nowMs: () -> Long = { Clock.System.now().toEpochMilliseconds() },
) {
    // Setting this to true makes isPremiumNow and premiumNowFlow report premium, so every ad check
    // refuses.
    private val debugPremium = MutableStateFlow(false)
    val debugPremiumOverride: StateFlow<Boolean> = debugPremium.asStateFlow()

    // Held in memory only, so it starts as false for each new AdGate instance.
    private var shownThisSession = false

    fun setDebugPremiumOverride(enabled: Boolean) {
        debugPremium.value = enabled
    }

    // A null cache state does not count as premium, because only an exact true passes.
    fun isPremiumNow(): Boolean =
        debugPremium.value ||
            premiumRepository.premiumStatus.value.isPremium ||
            premiumCache.state.value == true

    fun premiumNowFlow(): Flow<Boolean> = combine(
        premiumRepository.premiumStatus,
        premiumCache.state,
        debugPremium,
    ) { serverStatus, cachedPlayState, debugOverride ->
        debugOverride || serverStatus.isPremium || cachedPlayState == true
    }

    fun canShowAdsNow(): Boolean =
        !isPremiumNow()

    fun adsAllowedFlow(): Flow<Boolean> = premiumNowFlow().map { premium -> !premium }

    fun shouldShowBanner(surface: AdBannerSurface, isTvDevice: Boolean): Boolean {
        if (isTvDevice) return false
        if (surface !in BANNER_SURFACES) return false
        return canShowAdsNow()
    }

    fun beforeVodPlayback(
        request: VodPlaybackAdRequest,
        isTvDevice: Boolean = false,
        onContinue: () -> Unit,
    ) {
        // The flag makes onContinue run at most once, even if the interstitial presenter invokes
        // its close callback more than once.
        var continued = false
        val continueOnce: () -> Unit = {
            if (!continued) {
                continued = true
                onContinue()
            }
        }

        if (request.isLive) {
            continueOnce()
            return
        }

        // TV is excluded from interstitials.
        if (isTvDevice) {
            continueOnce()
            return
        }

        // Resume/continue watch is currently exempt from interstitials.
        if (request.hasPlaybackProgress) {
            continueOnce()
            return
        }

        if (!canShowAdsNow()) {
            continueOnce()
            return
        }

        if (!network.isOnline()) {
            continueOnce()
            return
        }

        // The clock is read once here for the pacing check, and read again in
        // markInterstitialShown when the ad is actually shown.
        val requestTimeMs = nowMs()
        if (!mayShowInterstitialNow(requestTimeMs)) {
            continueOnce()
            return
        }

        // The shown callback records pacing, and the closed callback resumes playback.
        presentInterstitial(
            {
                markInterstitialShown()
            },
            continueOnce,
        )
    }

    // A stored timestamp of zero or less counts as never shown. With no stored time, an ad is
    // allowed only before the first one this session. With a stored time of 1,000,000 and a
    // current time of 2,800,000, the gap is 1,800,000, which is enough.
    private fun mayShowInterstitialNow(nowMs: Long): Boolean {
        val lastShownAtMs = pacingStore.lastInterstitialShownAtMs().takeIf { it > 0L }
        val intervalElapsed = lastShownAtMs != null &&
            (nowMs - lastShownAtMs) >= INTERSTITIAL_MIN_INTERVAL_MS
        if (shownThisSession) {
            return intervalElapsed
        }
        return lastShownAtMs == null || intervalElapsed
    }

    private fun markInterstitialShown() {
        shownThisSession = true
        pacingStore.setLastInterstitialShownAtMs(nowMs())
    }

    companion object {
        /**
         * This equals 1,800,000 ms.
         */
        const val INTERSTITIAL_MIN_INTERVAL_MS = 30 * 60 * 1000L

        private val BANNER_SURFACES = setOf(
            AdBannerSurface.HomeBrowse,
            AdBannerSurface.MovieDetail,
            AdBannerSurface.SeriesEpisodes,
            AdBannerSurface.IptvSources,
        )
    }
}

/**
 * Convenience for call sites that already hold an [AdGate]: runs [play]
 * immediately when it's null, otherwise defers to [AdGate.beforeVodPlayback].
 */
fun AdGate?.watchNow(
    request: VodPlaybackAdRequest,
    isTvDevice: Boolean = false,
    play: () -> Unit,
) {
    if (this == null) {
        play()
    } else {
        beforeVodPlayback(request, isTvDevice, play)
    }
}

/**
 * Resolves the root-scope [AdGate] from Koin. Returns `null` when Koin has not
 * been started or no [AdGate] is bound.
 */
@Composable
fun rememberAdGate(): AdGate? {
    val koin = KoinPlatform.getKoinOrNull() ?: return null
    // Keyed on the Koin instance, so the lookup runs again only if a different Koin is returned on
    // recomposition.
    return remember(koin) { koin.getOrNull<AdGate>() }
}

/**
 * Observes [AdGate.premiumNowFlow] as Compose state, starting from
 * [AdGate.isPremiumNow]. Returns `false` when no [AdGate] can be resolved.
 */
@Composable
fun rememberIsPremiumNow(): Boolean {
    val gate = rememberAdGate() ?: return false
    // The flow is created once per gate, so recomposition doesn't restart its collection.
    val flow = remember(gate) { gate.premiumNowFlow() }
    // isPremiumNow supplies the value shown until the flow first emits.
    val premium by flow.collectAsState(initial = gate.isPremiumNow())
    return premium
}
