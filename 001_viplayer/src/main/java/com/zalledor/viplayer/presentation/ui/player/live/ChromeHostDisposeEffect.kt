/*
 * Disposal hook that clears the chrome host's hover and click listeners when the effect leaves
 * composition; a null host does nothing.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.compose.runtime.DisposableEffectResult
import com.zalledor.viplayer.presentation.ui.player.PlayerChromeHost

internal class ChromeHostDisposeEffect(private val liveChromeHost: PlayerChromeHost?) : DisposableEffectResult {
    override fun dispose() {
        liveChromeHost?.setHoverListener(null)
        liveChromeHost?.setClickListener(null)
    }
}
