/*
 * Click handler that passes the row's channel stream id to onWatchChannel each time it is invoked.
 */
package com.zalledor.viplayer.presentation.ui.guide

internal class WatchChannelAction(
    private val onWatchChannel: (Int) -> Unit,
    private val row: GuideViewModel.GuideRow,
) : () -> Unit {
    override fun invoke() {
        onWatchChannel(row.channel.streamId)
    }
}
