/*
 * A no-argument click handler that sends its captured channel to onContentClick, so each item
 * keeps its own callback.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

internal class ContentResults5ClickAction(
    private val onContentClick: (ChannelScreenModel) -> Unit,
    private val channel: ChannelScreenModel
) : () -> Unit {
    override fun invoke() {
        onContentClick(channel)
    }
}
