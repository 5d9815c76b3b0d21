/*
 * Renders one lazy-list row as an IptvSourceCard with its focus requesters and callbacks. Card
 * requesters are indexed like items, while edit and delete requesters are remembered per row.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

import com.zalledor.viplayer.domain.model.Iptv

/**
 * LazyColumn item content for one IPTV source row, wiring its focus requesters and actions.
 */
internal class IndexedItemContent(
    private val items: List<Any>,
    private val cardFocusRequesters: List<FocusRequester>,
    private val iptvList: List<Iptv>,
    private val addNewFocusRequester: FocusRequester,
    private val onSelect: (Iptv) -> Unit,
    private val onOpenEditor: (Iptv) -> Unit,
    private val selectedIptvState: MutableState<Iptv?>,
    private val showDeleteDialogState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // A non-Iptv item at a rendered index makes this throw.
        val iptv = items[index] as Iptv
        val cardFocusRequester = cardFocusRequesters[index]
        // Keyed on id, so these are kept across recompositions and replaced when another source
        // fills this index.
        val editFocusRequester = remember(iptv.id) { FocusRequester() }
        val deleteFocusRequester = remember(iptv.id) { FocusRequester() }
        val isActive = iptv.isSelected
        // Only the row matching the first entry of iptvList requests focus.
        val shouldFocusFirst = iptvList.firstOrNull()?.id == iptv.id
        // With three cards, index 2 finds no requester at 3 and falls through to
        // addNewFocusRequester.
        val nextFocus = cardFocusRequesters.getOrNull(index + 1) ?: addNewFocusRequester
        // Remembered so the card gets the same callback instance until its keys change.
        val onSelectStable = remember(onSelect, iptv) { SelectIptvAction(onSelect, iptv) }
        val onOpenEditorStable =
            remember(onOpenEditor, iptv) { OpenEditorAction(onOpenEditor, iptv) }
        // Keyed on iptv only, so the state holders captured first stay in use.
        val onDeleteStable = remember(iptv) {
            DeleteIptvAction(
                iptv = iptv,
                selectedIptvState = selectedIptvState,
                showDeleteDialogState = showDeleteDialogState,
            )
        }
        with(scope) {
            IptvSourceCard(
                iptv = iptv,
                isActive = isActive,
                shouldRequestFocus = shouldFocusFirst,
                cardFocusRequester = cardFocusRequester,
                editFocusRequester = editFocusRequester,
                deleteFocusRequester = deleteFocusRequester,
                nextFocusRequester = nextFocus,
                onSelect = onSelectStable,
                onOpenEditor = onOpenEditorStable,
                onDelete = onDeleteStable,
            )
        }
    }
}
