/*
 * Ties an open overlay to a synthetic browser-history entry so that the browser back button closes
 * the overlay. On entry it registers a callback in OverlayBackStack and pushes the sentinel entry;
 * on exit it unregisters and, when needed, pops the sentinel while telling the stack to ignore
 * that pop.
 */
package com.zalledor.viplayer.core.browser

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import org.koin.compose.koinInject

/** Browser-History URL suffix marking an entry as a synthetic overlay sentinel, not a real route. */
const val OVERLAY_SUFFIX = "#overlay"

/**
 * Gives an overlay its own Browser-History entry while [enabled]: a sentinel (the current path
 * without its fragment, or the current sentinel when nested, plus [OVERLAY_SUFFIX]) is pushed and the overlay is registered in
 * [OverlayBackStack], so a back press closes the overlay via [onBack].
 *
 * When the effect is disposed and the sentinel is still the current Browser-History entry, it is
 * popped too, with the resulting pop suppressed in [OverlayBackStack].
 *
 * No-op while [enabled] is false.
 */
@Composable
fun OverlayBackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    // Because this returns before the effect, switching enabled to false removes the effect from
    // composition and runs its cleanup.
    if (!enabled) return
    val history = koinInject<BrowserHistory>()
    val latestOnBack = rememberUpdatedState(onBack)
    // Remembered so OverlayBackStack.remove() finds this exact instance on dispose.
    val layer: () -> Unit = remember { { latestOnBack.value() } }
    DisposableEffect(history) {
        // For example, the path /library#x gives the sentinel /library#overlay, and no path at all
        // gives /#overlay. A nested overlay over /library#overlay gives /library#overlay#overlay.
        val current = history.currentPath()
        val base = if (current?.endsWith(OVERLAY_SUFFIX) == true) current else current?.substringBefore('#') ?: "/"
        val sentinel = base + OVERLAY_SUFFIX
        OverlayBackStack.add(layer, sentinel)
        history.push(sentinel)
        onDispose {
            OverlayBackStack.remove(layer)
            // If the sentinel is still current, the overlay closed without a back press, so its
            // entry is popped and the stack is told to skip the resulting pop event.
            if (history.currentPath() == sentinel) {
                OverlayBackStack.suppressNextPop()
                history.go(-1)
            }
        }
    }
}
