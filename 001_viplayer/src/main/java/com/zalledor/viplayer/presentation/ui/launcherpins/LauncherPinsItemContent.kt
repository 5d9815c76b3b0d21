/*
 * Draws one list row per index. It looks up the channel, marks the row pinned from the current UI
 * state, and sends the row's toggle to the view model's togglePin.
 */
package com.zalledor.viplayer.presentation.ui.launcherpins

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

internal class LauncherPinsItemContent(
    private val items: List<ChannelScreenModel>,
    private val viewModel: LauncherPinsViewModel,
    private val isTv: Boolean,
    private val firstPinFocusRequester: FocusRequester,
    private val stateDelegate: State<*>,
    private val searchFocusRequester: FocusRequester,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val channel = items[index]
        LauncherPinChannelRow(
            channel = channel,
            isPinned = channel.streamId in (stateDelegate.value as LauncherPinUiState).pinnedIds,
            onToggle = { viewModel.togglePin(channel) },
            pinToggleModifier =
                if (isTv && index == 0) {
                    Modifier
                        .focusRequester(firstPinFocusRequester)
                        .focusProperties { up = searchFocusRequester }
                } else {
                    Modifier
                },
        )
    }
}
