/*
 * Moves focus to the redeem target when Down is pressed and reports the event as consumed; every
 * other key, and every key-up, is returned unhandled.
 */
package com.zalledor.viplayer.presentation.ui.tvlicense

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class TvLicenseCodeScreenDownKeyHandler(
    private val redeemFocus: FocusRequester
) : Function1<KeyEvent, Boolean> {
    override fun invoke(ev: KeyEvent): Boolean {
        // Filtering to key-down stops the key-up of the same press from requesting focus a second
        // time.
        if (ev.type != KeyEventType.KeyDown || ev.key != Key.DirectionDown) return false

        redeemFocus.requestFocus()

        return true

    }
}
