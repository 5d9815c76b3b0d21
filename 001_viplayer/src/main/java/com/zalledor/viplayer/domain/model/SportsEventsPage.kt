/*
 * Holds one day's sports events page with its mirror status; only the exact strings "cold",
 * "failed" and "stale" count as a mirror problem.
 */
package com.zalledor.viplayer.domain.model

data class SportsEventsPage(
    val day: String,
    val events: List<SportsEventUi>,
    val total: Int,
    val mirror: String,
    val fromCache: Boolean,
    val mirrorError: String? = null,
    val profileId: Int? = null,
) {
    /** True when the list is empty and the mirror is cold, failed or stale. */
    val isMirrorProblem: Boolean
        get() = events.isEmpty() && (mirror == "cold" || mirror == "failed" || mirror == "stale")
}
