/*
 * Reports an item's id to onContentFocused when the item gains focus.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.ui.focus.FocusState

internal class ContentResults4FocusChanged(
    private val onContentFocused: (Int) -> Unit,
    private val id: Int
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Losing focus and other state changes are ignored.
        if (focusState.isFocused) onContentFocused(id)
    }
}
