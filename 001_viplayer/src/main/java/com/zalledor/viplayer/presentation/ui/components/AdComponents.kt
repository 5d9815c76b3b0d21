/*
 * Draws a banner only when a composition-local renderer and a remembered gate both exist, and the
 * gate's allowed-state flow drives recomposition.
 */
package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import com.zalledor.viplayer.presentation.ui.main.isTelevisionDevice

/**
 * Null by default, so banners stay hidden until a provider supplies a renderer.
 */
val LocalBannerAdRenderer = staticCompositionLocalOf<BannerAdRenderer?> { null }

/**
 * Shows a banner for [surface] only when a renderer is provided, an ad gate is available,
 * ads are currently allowed and the gate permits a banner on this surface and device.
 */
@Composable
fun BannerAd(surface: AdBannerSurface, modifier: Modifier = Modifier) {
    val renderer = LocalBannerAdRenderer.current ?: return
    val adGate = rememberAdGate() ?: return
    // Keyed on adGate, so a new flow is not created on every recomposition.
    val adsAllowedFlow = remember(adGate) { adGate.adsAllowedFlow() }
    // Seeded with canShowAdsNow, so the first frame uses the current state before the flow emits.
    val adsAllowed by adsAllowedFlow.collectAsState(initial = adGate.canShowAdsNow())
    if (!adsAllowed) return
    if (!adGate.shouldShowBanner(surface, isTelevisionDevice())) return
    renderer.Banner(modifier.fillMaxWidth())
}
