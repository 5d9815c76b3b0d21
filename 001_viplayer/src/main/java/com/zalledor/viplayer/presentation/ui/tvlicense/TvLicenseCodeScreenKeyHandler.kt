/*
 * Handles key presses for the license code field as a function that returns whether the event was
 * consumed, reading focus and text from shared state. It acts only on key-down while the code
 * field is focused: Down moves focus to the redeem target and Enter submits the current code.
 */
package com.zalledor.viplayer.presentation.ui.tvlicense

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class TvLicenseCodeScreenKeyHandler(
    private val redeemFocus: FocusRequester,
    private val onRedeem: (String) -> Unit,
    private val codeFocused: MutableState<Boolean>,
    private val code: MutableState<String>
) : Function1<KeyEvent, Boolean> {
    override fun invoke(ev: KeyEvent): Boolean {
        // Returning false passes key-up events, and any key pressed outside the code field, on to
        // other handlers.
        if (ev.type != KeyEventType.KeyDown || !codeFocused.value) return false

        when {
            ev.key == Key.DirectionDown -> {
                redeemFocus.requestFocus()
                return true
            }

            ev.key == Key.Enter || ev.key == Key.NumPadEnter -> {

                // A blank or whitespace-only code is not submitted, but the Enter press is still
                // reported as handled.
                if (code.value.isNotBlank()) onRedeem(code.value)
                return true
            }

            else -> return false
        }

    }
}
