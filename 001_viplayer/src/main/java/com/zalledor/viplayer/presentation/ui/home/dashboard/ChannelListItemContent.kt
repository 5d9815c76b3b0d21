/*
 * Builds one focusable channel row of a lazy list for a given index and registers it in a focus
 * map shared by all rows. Each call finds or creates the row's FocusRequester and stores it in the
 * map under the row's id. It then passes ChannelRow a click callback and focus modifiers, and
 * reports focus gains back through onContentFocused.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/**
 * Defines the content for each channel row inside a lazy list.
 * 
 * It handles:
 * - Focus: Each row gets a [FocusRequester] kept per streamId (or index); the first row may use [firstItemFocusRequester].
 * - Left Navigation: Mapping left focus movement to [leftFocusRequester].
 * - Row Click: Delegating to [onContentClick] with the row's channel.
 * - Detection: Reporting the row's id to [onContentFocused] when it gains focus.
 */
class ChannelListItemContent(
    private val items: List<ChannelScreenModel>,
    private val firstItemFocusRequester: FocusRequester?,
    private val focusRequesters: MutableMap<Int, FocusRequester>,
    private val onContentClick: (ChannelScreenModel) -> Unit,
    private val leftFocusRequester: FocusRequester?,
    private val onContentFocused: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // A row without a streamId is keyed by its list index instead.
        val focusId = item.streamId ?: index
        
        // Row 0 takes the caller's requester when one is given, so the caller can move focus to
        // the first row. Other rows reuse the cached requester, so an id keeps the same requester
        // across recompositions.
        val requester = if (index == 0 && firstItemFocusRequester != null)
            firstItemFocusRequester 
        else 
            focusRequesters.getOrPut(focusId) { FocusRequester() }

        // This also stores the first-row requester under its id, so lookups by id find it like any
        // other row's.
        focusRequesters[focusId] = requester

        // Left moves go to leftFocusRequester only when it is non-null. The remember keys rebuild
        // the lambdas only when their inputs change.
        ChannelRow(
            channel = item,
            onClick = remember(onContentClick, item) { { onContentClick(item) } },
            modifier = Modifier
                .focusRequester(requester)
                .focusProperties(remember(leftFocusRequester) { { leftFocusRequester?.let { left = it } } })
                .onFocusChanged(remember(onContentFocused, focusId) { { state -> if (state.isFocused) onContentFocused(focusId) } })
        )
    }
}
