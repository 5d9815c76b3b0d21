/*
 * Reports focus gains only: it calls the callback with true when focus arrives and ignores any
 * loss of focus.
 */
package com.zalledor.viplayer.presentation.ui.guide

import androidx.compose.ui.focus.FocusState

private class FocusChangedListener(
    private val onFocusChanged: (Boolean) -> Unit,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused) onFocusChanged(true)
    }
}
