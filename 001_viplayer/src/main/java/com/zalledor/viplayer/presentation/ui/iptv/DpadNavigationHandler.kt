/*
 * Turns key events into focus moves through the supplied FocusManager, for use as a key-event
 * handler where true marks the event consumed.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * D-pad focus navigation for TV dialogs.
 * Each arrow key moves focus in its direction; other keys are not consumed.
 */
internal class DpadNavigationHandler(
    private val focusManager: FocusManager,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up and other event types pass through, so each press moves focus once.
        if (event.type != KeyEventType.KeyDown) return false
        // moveFocus reports whether focus actually moved, so at an edge the arrow returns false
        // and the event keeps propagating.
        return when (event.key) {
            Key.DirectionDown -> {
                focusManager.moveFocus(FocusDirection.Down)
            }
            Key.DirectionUp -> {
                focusManager.moveFocus(FocusDirection.Up)
            }
            Key.DirectionLeft -> {
                focusManager.moveFocus(FocusDirection.Left)
            }
            Key.DirectionRight -> {
                focusManager.moveFocus(FocusDirection.Right)
            }
            else -> false
        }
    }
}
