/*
 * Renders the history row at a given index as a HistoryRowCard, binding the continue, open and
 * remove actions to that row's item, with removal sent to the view model.
 */
package com.zalledor.viplayer.presentation.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class HistoryItemContent(
    private val items: List<HistoryItem>,
    private val isTv: Boolean,
    private val onContinue: (HistoryItem) -> Unit,
    private val onOpenTitle: (HistoryItem) -> Unit,
    private val viewModel: HistoryViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        HistoryRowCard(
            item = item,
            isTv = isTv,
            onContinue = remember(onContinue, item) { { onContinue(item) } },
            onOpenTitle = remember(onOpenTitle, item) { { onOpenTitle(item) } },
            onRemove = remember(viewModel, item) { { viewModel.remove(item) } },
        )
    }
}
