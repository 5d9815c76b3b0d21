/*
 * Unwraps each sports feed and sends only its events list to the downstream collector, so the rest
 * of the feed never reaches it.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.domain.model.SportsEventUi
import com.zalledor.viplayer.domain.model.SportsFeed
import kotlinx.coroutines.flow.FlowCollector

internal class HomeDashboardViewModelEventsCollector(
    private val downstream: FlowCollector<List<SportsEventUi>>,
) : FlowCollector<SportsFeed> {
    override suspend fun emit(value: SportsFeed) {
        downstream.emit(value.events)
    }
}
