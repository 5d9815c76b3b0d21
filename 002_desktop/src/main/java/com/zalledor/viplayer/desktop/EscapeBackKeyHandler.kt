/*
 * Routes Esc and Back key releases to DesktopBack.handle, and returns that call's result as
 * whether the event was consumed; all other events pass through.
 */
package com.zalledor.viplayer.desktop

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.zalledor.viplayer.DesktopBack

/**
 * Translates a desktop Back gesture (Esc or Back key release) into the shared DesktopBack
 * pipeline. Returns whether the event was consumed.
 */
object EscapeBackKeyHandler : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only releases count, so the press of the same key is never consumed.
        if (event.type != KeyEventType.KeyUp) return false
        return when (event.key) {
            Key.Escape, Key.Back -> {
                DesktopBack.handle()
            }
            else -> false
        }
    }
}
