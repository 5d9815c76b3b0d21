/*
 * Key callback that sends up and down arrow presses to the channel drawer when the list is shown,
 * or to the root otherwise, and consumes those presses.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.zalledor.viplayer.presentation.model.LivePlayerState

internal class ChannelListKeyHandler(
    private val drawerFocusRequester: FocusRequester,
    private val rootFocusRequester: FocusRequester,
    private val state: State<LivePlayerState>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only key-down events are handled, so the matching key-up and all other keys return false
        // and stay unconsumed.
        if (event.type != KeyEventType.KeyDown) return false
        if (event.key == Key.DirectionDown || event.key == Key.DirectionUp) {
            if (state.value.isChannelListVisible) {
                drawerFocusRequester.requestFocus()
            } else {
                rootFocusRequester.requestFocus()
            }
            // Returning true marks the arrow press as consumed, so it does not move focus a second
            // time after the requested focus change.
            return true
        }
        return false
    }
}
