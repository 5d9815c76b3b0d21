/*
 * Adapts a Boolean flow so its values reach a collector only through a
 * LiveTvViewModelSpecialInlinedMap2 wrapper.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Boolean-mapped view of [upstream]: each upstream value is passed through
 * [LiveTvViewModelSpecialInlinedMap2] before it reaches the collector.
 */
class LiveTvViewModelSpecialInlinedMap1(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts a new upstream collection, and nothing is cached between
        // collectors.
        upstream.collect(LiveTvViewModelSpecialInlinedMap2(collector))
    }
}
