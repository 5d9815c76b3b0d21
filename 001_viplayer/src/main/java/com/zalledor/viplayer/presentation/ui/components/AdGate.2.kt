/*
 * Bridges an optional AdGate to call sites and Compose. watchNow either starts playback directly
 * or passes the request, the TV flag and the callback to the gate. rememberAdGate looks the gate
 * up from Koin, and rememberIsPremiumNow builds premium state on that lookup.
 */
package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import org.koin.mp.KoinPlatform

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
