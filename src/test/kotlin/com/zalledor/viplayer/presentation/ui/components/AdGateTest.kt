/*
 * The ad gate before VOD playback: an unpaid user sees an interstitial at most once per 30 minutes
 * and playback goes on when it closes; premium from the server or the cache lets playback start
 * with no ad.
 */
package com.zalledor.viplayer.presentation.ui.components

import com.zalledor.viplayer.core.ads.AssumeOnline
import com.zalledor.viplayer.core.ads.InMemoryAdPacingStore
import com.zalledor.viplayer.core.monetization.InMemoryPremiumCache
import com.zalledor.viplayer.domain.model.PremiumStatus
import com.zalledor.viplayer.domain.repository.PremiumRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * Drives AdGate with a fake clock and a fake interstitial, so pacing is checked in virtual
 * milliseconds.
 */
class AdGateTest {

    /**
     * The test flips this flow to switch premium from the server on and off.
     */
    private val status = MutableStateFlow(PremiumStatus(isPremium = false))
    /**
     * A fake repository: refreshing does nothing and purchase checks always fail, so only status
     * decides.
     */
    private val premiumRepository = object : PremiumRepository {
        override val premiumStatus = status
        override suspend fun refreshPremiumStatus() {}
        override suspend fun verifyGooglePurchase(productId: String, purchaseToken: String) = false
    }

    @Test
    fun interstitialIsPacedAndPremiumSkipsIt() {
        // The pacing store and premium cache are shared objects, so they are reset before use and
        // cleared at the end.
        InMemoryAdPacingStore.setLastInterstitialShownAtMs(0L)
        InMemoryPremiumCache.setState(null)
        var now = 1_000_000L
        var adsShown = 0
        var played = 0
        // The fake interstitial reports closing twice. The play count of 1 checks that playback
        // resumes only once per ad.
        val gate = AdGate(
            premiumRepository, InMemoryPremiumCache, InMemoryAdPacingStore, AssumeOnline,
            presentInterstitial = { onAdShown, onAdClosed ->
                adsShown++
                onAdShown()
                onAdClosed()
                onAdClosed()
            },
            nowMs = { now },
        )
        val play = VodPlaybackAdRequest()

        gate.beforeVodPlayback(play) { played++ }
        assertEquals(1 to 1, adsShown to played)
        assertEquals(1_000_000L, InMemoryAdPacingStore.lastInterstitialShownAtMs())

        // One millisecond short of the interval, the VOD request plays without an ad. The live
        // request also plays with no ad.
        now += AdGate.INTERSTITIAL_MIN_INTERVAL_MS - 1
        gate.beforeVodPlayback(play) { played++ }
        gate.beforeVodPlayback(VodPlaybackAdRequest(isLive = true)) { played++ }
        assertEquals(1 to 3, adsShown to played)

        // Exactly one full interval after the last ad, an ad is shown again: 2 ads, 4 plays.
        now += 1
        gate.beforeVodPlayback(play) { played++ }
        assertEquals(2 to 4, adsShown to played)
        assertTrue(gate.shouldShowBanner(AdBannerSurface.HomeBrowse, isTvDevice = false))
        assertFalse(gate.shouldShowBanner(AdBannerSurface.Player, isTvDevice = false))

        now += AdGate.INTERSTITIAL_MIN_INTERVAL_MS
        // Premium from the server alone skips the ad, and so does a cached premium state alone.
        // Each still plays, giving 6.
        status.value = PremiumStatus(isPremium = true)
        gate.beforeVodPlayback(play) { played++ }
        status.value = PremiumStatus(isPremium = false)
        InMemoryPremiumCache.setState(true)
        gate.beforeVodPlayback(play) { played++ }
        assertEquals(2 to 6, adsShown to played)
        // Premium also hides the home browse banner.
        assertFalse(gate.shouldShowBanner(AdBannerSurface.HomeBrowse, isTvDevice = false))
        InMemoryPremiumCache.setState(null)
    }
}
