/*
 * Suspends while the view model resolves the event to a channel id, then calls exactly one of the
 * two callbacks.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.domain.model.SportsEventUi

/** Opens the live channel when the event's stream resolves, else opens the Sports screen. */
internal suspend fun resolveSportsEvent(
    viewModel: HomeDashboardViewModel,
    event: SportsEventUi,
    onOpenLive: (Int) -> Unit,
    onOpenSports: () -> Unit,
) {
    val channelPid = viewModel.resolveSportsEventStream(event)
    // A null result always routes to the Sports screen.
    if (channelPid != null) onOpenLive(channelPid) else onOpenSports()
}
