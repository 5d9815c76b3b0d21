/*
 * Handles D-pad and enter presses for a row of sports event cards, reading the shared focusedIndex
 * to know which card has focus. Left and right move focus between neighbouring cards through
 * focusRequesters, which must line up with ordered index for index. Up leaves the row for the
 * see-all control, tvUpFocus or the focus manager, down goes to the focus manager, and enter opens
 * the focused event. A true result marks the key as consumed; a negative index means no card in
 * the row has focus, so every key passes through.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.zalledor.viplayer.domain.model.SportsEventUi

internal class TvSportsEventKeyHandler(
    private val ordered: List<SportsEventUi>,
    private val focusRequesters: List<FocusRequester>,
    private val focusManager: FocusManager,
    private val seeAllFocus: FocusRequester,
    private val tvUpFocus: FocusRequester?,
    private val onOpen: (SportsEventUi) -> Unit,
    private val focusedIndex: MutableIntState,
) : (KeyEvent) -> Boolean {
    override operator fun invoke(event: KeyEvent): Boolean {
        // Key-up and other event types are never consumed.
        if (event.type != KeyEventType.KeyDown) return false

        val index = focusedIndex.intValue

        return when (event.key) {
            Key.DirectionRight -> {
                if (index in ordered.indices && index < ordered.lastIndex) {
                    focusRequesters[index + 1].requestFocus()
                }
                // At the last card the key is still consumed without moving, for example index 4
                // of 5 cards.
                index >= 0
            }

            Key.DirectionLeft -> {
                when {
                    index > 0 -> {
                        focusRequesters[index - 1].requestFocus()
                        true
                    }

                    // At the first card, left is swallowed so focus stays in the row.
                    index >= 0 -> true

                    else -> false
                }
            }

            Key.DirectionDown -> when {
                index >= 0 -> focusManager.moveFocus(FocusDirection.Down)
                else -> false
            }

            Key.DirectionUp -> when {
                index < 0 -> false
                // Only the first card sends up focus to the see-all control; later cards prefer
                // tvUpFocus when one is given.
                index == 0 -> {
                    seeAllFocus.requestFocus()
                    true
                }

                tvUpFocus != null -> {
                    tvUpFocus.requestFocus()
                    true
                }

                else -> focusManager.moveFocus(FocusDirection.Up)
            }

            Key.Enter,
            Key.NumPadEnter,
            Key.DirectionCenter,
            -> {
                // getOrNull stops an index past the end from throwing; then nothing opens and the
                // key is not consumed.
                val selected = ordered.getOrNull(index)
                selected?.let(onOpen)
                selected != null
            }

            else -> false
        }
    }
}
