/*
 * Replaces every emitted stream id, including null, with true for the downstream collector.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import kotlinx.coroutines.flow.FlowCollector

class MappedToTrueCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Int?> {

    override suspend fun emit(value: Int?) {
        downstream.emit(true)
    }
}
