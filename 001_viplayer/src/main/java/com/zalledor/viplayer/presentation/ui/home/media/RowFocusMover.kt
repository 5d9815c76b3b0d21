/*
 * Bundles the row count, scope, focused-row state, list state and per-row focus requesters into an
 * (Int) -> Unit. Callers can then request a vertical row change by passing only a delta.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

/**
 * Represents vertical transition to another row.
 */
internal class RowFocusMover(
    private val rowCount: Int,
    private val scope: CoroutineScope,
    private val focusedRow: MutableIntState,
    private val listState: LazyListState,
    private val rowFocusRequesters: SnapshotStateMap<Int, FocusRequester>
) : (Int) -> Unit {
    /**
     * The delta is forwarded unchanged together with the stored state, and moveRow decides how it
     * is applied.
     */
    override fun invoke(delta: Int) {
        moveRow(rowCount, scope, focusedRow, listState, rowFocusRequesters, delta)
    }
}
