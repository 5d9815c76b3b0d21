/*
 * Sends Up and Down key-down presses on a feature card to fixed focus targets, and other keys are
 * never consumed.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

private class FeatureCardKeyHandlerSecond(
    private val cardFocusRequester: FocusRequester?,
    private val refreshDownFocus: FocusRequester?,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only key-down is handled, so releasing the key does nothing.
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            // The Boolean mirrors whether a target exists: a missing requester leaves the press to
            // normal focus traversal.
            Key.DirectionUp -> { cardFocusRequester?.requestFocus(); cardFocusRequester != null }
            Key.DirectionDown -> { refreshDownFocus?.requestFocus(); refreshDownFocus != null }
            else -> false
        }
    }
}
