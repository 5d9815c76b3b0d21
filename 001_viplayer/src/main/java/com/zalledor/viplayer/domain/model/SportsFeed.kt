/*
 * Holds a day's sports feed with its mirror state and cache origin, and classifies an empty feed
 * by matching the mirror or emptyReason strings.
 */
package com.zalledor.viplayer.domain.model

data class SportsFeed(
    val day: String,
    val events: List<SportsEventUi>,
    val emptyReason: String?,
    val mirror: String,
    val fromCache: Boolean,
    val mirrorError: String? = null,
    val profileId: Int? = null,
    /** Last update time in epoch ms; defaults to 0. */
    val updatedAtMillis: Long = 0L,
) {
    val hasEvents: Boolean get() = events.isNotEmpty()

    /**
     * The cold and problem flags are not exclusive: mirror "cold" with emptyReason "mirror_failed"
     * makes both true.
     */
    val isMirrorCold: Boolean
        get() = !hasEvents && (emptyReason == "mirror_cold" || mirror == "cold")

    /** Empty because the mirror failed or is stale. */
    val isMirrorProblem: Boolean
        get() = !hasEvents &&
            (mirror == "failed" || mirror == "stale" ||
                emptyReason == "mirror_failed" || emptyReason == "mirror_stale")

    companion object {
        // With emptyReason "no_events" and a blank mirror, both isMirrorCold and isMirrorProblem
        // are false.
        val Empty =
            SportsFeed(
                day = "",
                events = emptyList(),
                emptyReason = "no_events",
                mirror = "",
                fromCache = false,
            )
    }
}
