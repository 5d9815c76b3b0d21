/*
 * Forwards the item's id to onContentFocused, but only when the focus state shows it has gained
 * focus.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.ui.focus.FocusState

internal class ContentResults5FocusChanged(
    private val onContentFocused: (Int) -> Unit,
    private val id: Int
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) onContentFocused(id)
    }
}
