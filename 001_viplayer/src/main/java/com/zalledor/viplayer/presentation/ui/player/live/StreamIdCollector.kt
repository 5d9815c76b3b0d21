/*
 * Maps each player state to a stream id, preferring the playing channel over the current one.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import com.zalledor.viplayer.presentation.model.LivePlayerState
import kotlinx.coroutines.flow.FlowCollector

class StreamIdCollector(
    private val downstream: FlowCollector<Int?>
) : FlowCollector<LivePlayerState> {

    override suspend fun emit(value: LivePlayerState) {
        // Null reaches downstream only when neither channel gives an id.
        downstream.emit(value.playingChannel?.streamId ?: value.currentChannel?.streamId)
    }
}
