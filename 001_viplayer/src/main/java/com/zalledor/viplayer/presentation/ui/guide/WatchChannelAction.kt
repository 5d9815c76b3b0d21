/*
 * Passes the row's channel stream id to the watch callback whenever the action runs.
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
