/*
 * Starts the desktop app by setting a Compose property, starting Koin, then running the
 * application with MainContent. aiFocusWatcher adds an AWT focus listener that, 180 ms after each
 * focus gain, raises and refocuses the window unless it is fullscreen, hidden or no longer
 * focused. Disposing the effect cancels any pending job and removes the listener.
 */
package com.zalledor.viplayer.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.window.WindowPlacement
import androidx.compose.ui.window.WindowScope
import androidx.compose.ui.window.WindowState
import androidx.compose.ui.window.application
import com.zalledor.viplayer.startDesktopKoin
import java.awt.Window
import java.awt.event.WindowEvent
import java.awt.event.WindowFocusListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun main() {
    // Set before Koin and the application start, so it is in place before any window exists.
    System.setProperty("compose.interop.blending", "true")
    startDesktopKoin()
    application {
        MainContent()
    }
}

@Composable
private fun WindowScope.aiFocusWatcher(
    window: Window,
    windowState: WindowState,
) {
    val aiScope = rememberCoroutineScope()

    DisposableEffect(window) {
        // Shared between the listener and the dispose callback.
        var pending: Job? = null
        val listener = object : WindowFocusListener {
            override fun windowGainedFocus(e: WindowEvent?) {
                // Cancelling the earlier job makes rapid focus gains collapse into one check, 180
                // ms after the last.
                pending?.cancel()
                pending = aiScope.launch {
                    delay(180)
                    if (
                        windowState.placement != WindowPlacement.Fullscreen &&
                        window.isVisible &&
                        window.isFocused
                    ) {
                        window.toFront()
                        window.requestFocus()
                    }
                }
            }

            override fun windowLostFocus(e: WindowEvent?) {
            }
        }
        window.addWindowFocusListener(listener)
        // Cancelling here stops a delayed job from acting on the window after its listener is
        // removed.
        onDispose {
            pending?.cancel()
            window.removeWindowFocusListener(listener)
        }
    }
}
