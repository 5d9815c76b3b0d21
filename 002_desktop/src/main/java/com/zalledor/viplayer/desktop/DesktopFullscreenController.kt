/*
 * Switches a window into and out of a borderless mode that covers its monitor. setFullscreen
 * queues the work on the Swing event thread. savedBounds doubles as the in-fullscreen flag, so a
 * repeated enter or exit does nothing.
 */
package com.zalledor.viplayer.desktop

import androidx.compose.ui.awt.ComposeWindow
import com.zalledor.viplayer.presentation.ui.components.PlayerFullscreenController
import java.awt.Frame
import java.awt.GraphicsEnvironment
import java.awt.Rectangle
import javax.swing.SwingUtilities

/**
 * Fullscreen via expanding the window over its current monitor and stripping
 * the native frame. The previous bounds and extended state are restored on exit.
 */
class DesktopFullscreenController(
    private val window: ComposeWindow,
) : PlayerFullscreenController {
    private var savedBounds: Rectangle? = null
    private var savedExtendedState: Int = Frame.NORMAL

    override fun setFullscreen(enabled: Boolean) {
        SwingUtilities.invokeLater {
            // Any exception from the window or native calls is swallowed, leaving the window in
            // whatever partial state it had reached.
            runCatching { if (enabled) enterFullscreen() else exitFullscreen() }
        }
    }

    private fun enterFullscreen() {
        if (savedBounds != null) return
        savedBounds = window.bounds
        savedExtendedState = window.extendedState
        val monitor = monitorBounds()
        // Resets the extended state to normal first, so the explicit monitor bounds are applied to
        // a normal window.
        window.extendedState = Frame.NORMAL
        window.bounds = monitor
        WindowChrome.setBorderless(window, true)
        window.toFront()
    }

    private fun exitFullscreen() {
        val bounds = savedBounds ?: return
        // Cleared before restoring, so a later enter captures fresh bounds.
        savedBounds = null
        WindowChrome.setBorderless(window, false)
        window.extendedState = savedExtendedState
        window.bounds = bounds
    }

    private fun monitorBounds(): Rectangle {
        val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment()
        return (window.graphicsConfiguration?.bounds
            ?: graphicsEnvironment.defaultScreenDevice.defaultConfiguration.bounds)
    }
}
