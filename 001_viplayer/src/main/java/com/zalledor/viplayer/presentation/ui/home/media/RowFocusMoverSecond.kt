/*
 * Gives a second (Int) -> Unit with the same captured state. Passing a delta hands the row count,
 * scope, focused row, list state and requesters to moveRow.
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
internal class RowFocusMoverSecond(
    private val rowCount: Int,
    private val scope: CoroutineScope,
    private val focusedRow: MutableIntState,
    private val listState: LazyListState,
    private val rowFocusRequesters: SnapshotStateMap<Int, FocusRequester>
) : (Int) -> Unit {
    /**
     * The delta passes straight through to moveRow, and this class does no range checking of its
     * own.
     */
    override fun invoke(delta: Int) {
        moveRow(rowCount, scope, focusedRow, listState, rowFocusRequesters, delta)
    }
}
