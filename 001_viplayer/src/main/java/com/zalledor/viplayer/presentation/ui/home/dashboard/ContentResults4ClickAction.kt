/*
 * A no-argument click handler that sends the channel it was built with to onContentClick, so each
 * item holds its own ready-made callback.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

internal class ContentResults4ClickAction(
    private val onContentClick: (ChannelScreenModel) -> Unit,
    private val channel: ChannelScreenModel
) : () -> Unit {
    override fun invoke() {
        onContentClick(channel)
    }
}
