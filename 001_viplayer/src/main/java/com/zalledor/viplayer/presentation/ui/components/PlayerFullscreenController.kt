package com.zalledor.viplayer.presentation.ui.components

/**
 * Abstraction for requesting fullscreen mode in the player.
 */
interface PlayerFullscreenController {
    /**
     * Requests fullscreen mode to be enabled or disabled.
     * @param enabled If true, switch to fullscreen, otherwise leave it.
     */
    fun setFullscreen(enabled: Boolean)
}
