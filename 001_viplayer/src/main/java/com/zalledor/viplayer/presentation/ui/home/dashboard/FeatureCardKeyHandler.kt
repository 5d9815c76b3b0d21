/*
 * Maps key-down Up and Down presses on a feature card to explicit focus requests, and reports the
 * event as consumed only when the matching requester exists.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

private class FeatureCardKeyHandler(
    private val cardFocusRequester: FocusRequester?,
    private val refreshDownFocus: FocusRequester?,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up events pass through, so each press acts only once.
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            // With a null requester this returns false, so the default focus search moves instead.
            Key.DirectionUp -> { cardFocusRequester?.requestFocus(); cardFocusRequester != null }
            Key.DirectionDown -> { refreshDownFocus?.requestFocus(); refreshDownFocus != null }
            else -> false
        }
    }
}
