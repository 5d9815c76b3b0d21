/*
 * Intercepts key-down events on a channel shelf. Vertical presses always leave through the
 * supplied callbacks, horizontal presses are swallowed only at the row's ends, and other
 * directional keys move focus once while padFocused is set.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

private class ShelfKeyHandler(
    private val onLeaveDown: () -> Boolean,
    private val onLeaveUp: () -> Boolean,
    private val items: List<ChannelScreenModel>,
    private val focusManager: FocusManager,
    private val focusedIndex: MutableIntState,
    private val padFocused: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            // The callbacks' Boolean results are ignored, so Up and Down are always consumed.
            Key.DirectionDown -> { onLeaveDown(); true }
            Key.DirectionUp -> { onLeaveUp(); true }
            // True at an end stops focus leaving the row, for example Right at index 4 of five
            // items, and false elsewhere lets focus move to the neighbour. With an empty list
            // lastIndex is -1, so Right is never consumed.
            Key.DirectionRight -> focusedIndex.intValue == items.lastIndex
            Key.DirectionLeft -> focusedIndex.intValue == 0
            else -> {
                event.key.toFocusDirectionOrNull()?.let { direction ->
                    if (padFocused.value) {
                        padFocused.value = false
                        focusManager.moveFocus(direction)
                    } else false
                } ?: false
            }
        }
    }
}
