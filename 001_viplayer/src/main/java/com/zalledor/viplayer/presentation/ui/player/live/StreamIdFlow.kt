/*
 * Derives a stream-id flow from player states; every collect starts a fresh upstream collection
 * that passes each state through StreamIdCollector.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import com.zalledor.viplayer.presentation.model.LivePlayerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StreamIdFlow(
    private val upstream: Flow<LivePlayerState>
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(StreamIdCollector(collector))
    }
}
