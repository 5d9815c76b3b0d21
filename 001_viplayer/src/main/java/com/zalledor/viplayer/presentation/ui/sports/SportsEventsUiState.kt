package com.zalledor.viplayer.presentation.ui.sports

import com.zalledor.viplayer.domain.model.SportsChip
import com.zalledor.viplayer.domain.model.SportsEventUi

/** Sports tab state. [mirror] holds a status code such as 'cold', 'failed' or 'stale'. */
data class SportsEventsUiState(
    val loading: Boolean = true,
    val day: String = "",
    val events: List<SportsEventUi> = emptyList(),
    val chips: List<SportsChip> = emptyList(),
    val selectedSport: String? = null,
    val liveOnly: Boolean = false,
    val total: Int = 0,
    val fromCache: Boolean = false,
    val error: String? = null,
    val mirror: String = "",
    val mirrorError: String? = null
) {
    /** Empty view (loaded, no matches). */
    val isEmpty: Boolean get() = !loading && events.isEmpty()
    /** Waiting for the first channel update. */
    val waitingForChannels: Boolean get() = isEmpty && mirror == "cold"
    /** Genuine mirror problem (unreachable/all stale). */
    val isMirrorProblem: Boolean get() = isEmpty && (mirror == "failed" || mirror == "stale")
}
