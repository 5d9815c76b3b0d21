/*
 * Binds a channel to a callback as a no-argument action, so invoking it calls callback(channel).
 */
package com.zalledor.viplayer.presentation.ui.home

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

internal class ChannelSelectAction(
    private val callback: (ChannelScreenModel) -> Unit,
    private val channel: ChannelScreenModel
) : Function0<Unit> {

    override fun invoke() {
        callback(channel)
    }
}
