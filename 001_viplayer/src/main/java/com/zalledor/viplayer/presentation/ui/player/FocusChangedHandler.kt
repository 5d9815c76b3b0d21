/*
 * Mirrors focus changes into a boolean state by copying isFocused on every callback.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusChangedHandler(
    private val focusedDelegate: MutableState<Boolean>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // The flag is overwritten rather than toggled, so repeated callbacks leave it correct.
        focusedDelegate.value = focusState.isFocused
    }
}
