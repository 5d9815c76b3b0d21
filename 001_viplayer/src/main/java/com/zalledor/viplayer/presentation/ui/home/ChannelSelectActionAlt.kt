/*
 * Wraps a channel and a callback as a no-argument action; invoking it calls callback with that
 * channel.
 */
package com.zalledor.viplayer.presentation.ui.home

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

internal class ChannelSelectActionAlt(
    private val callback: (ChannelScreenModel) -> Unit,
    private val channel: ChannelScreenModel
) : Function0<Unit> {

    override fun invoke() {
        callback(channel)
    }
}
