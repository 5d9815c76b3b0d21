/*
 * Turns key-down presses of the up and down direction keys into vertical focus moves through a
 * FocusManager and reports them as consumed. Every other key, and every key-up, passes through
 * unhandled. The class is itself a (KeyEvent) -> Boolean, so it can be passed wherever a key-event
 * callback is expected.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * D-pad/arrow navigation across the focusable auth controls.
 */
internal class AuthFormKeyHandler(
    private val focusManager: FocusManager,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Acting only on KeyDown keeps one press from moving focus twice, once on press and once
        // on release.
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            Key.DirectionDown -> {
                focusManager.moveFocus(FocusDirection.Down)
                true
            }
            Key.DirectionUp -> {
                focusManager.moveFocus(FocusDirection.Up)
                true
            }
            else -> false
        }
    }
}
