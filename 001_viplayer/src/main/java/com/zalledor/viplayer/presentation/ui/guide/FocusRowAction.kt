/*
 * Writes this row's index into the shared focused-row state each time the action is invoked.
 */
package com.zalledor.viplayer.presentation.ui.guide

import androidx.compose.runtime.MutableIntState

internal class FocusRowAction(
    private val index: Int,
    private val focusedRow: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        focusedRow.intValue = index
    }
}
