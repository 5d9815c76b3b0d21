/*
 * Projects a flow of sports feeds onto a flow of their event lists. Nothing runs until collect is
 * called.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.domain.model.SportsEventUi
import com.zalledor.viplayer.domain.model.SportsFeed
import kotlinx.coroutines.flow.FlowCollector

internal class HomeDashboardViewModelEventsFlow(
    private val sourceFlow: kotlinx.coroutines.flow.Flow<SportsFeed>,
) : kotlinx.coroutines.flow.Flow<List<SportsEventUi>> {
    override suspend fun collect(collector: FlowCollector<List<SportsEventUi>>) {
        // Each call starts a new collection of the source, and every feed passes through an events
        // collector that wraps this caller's collector.
        sourceFlow.collect(
            collector = HomeDashboardViewModelEventsCollector(
                downstream = collector,
            )
        )
    }
}
