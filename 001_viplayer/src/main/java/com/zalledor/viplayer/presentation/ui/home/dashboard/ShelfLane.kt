package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.ui.focus.FocusRequester
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/**
 * A titled horizontal shelf lane on the Home dashboard.
 */
internal data class ShelfLane(
	val title: String,
	val items: List<ChannelScreenModel>,
	/** Focus target used when focus enters this lane. */
	val entryFocus: FocusRequester,
	val onOpen: (ChannelScreenModel) -> Unit,
)
