/*
 * Holds one sports event shaped for display, plus derived values: a compact channel label, whether
 * several distinct streams can be chosen, and a live flag. Each is recomputed from the constructor
 * fields on every access.
 */
package com.zalledor.viplayer.domain.model

data class SportsEventUi(
    val id: Long,
    val title: String,
    val homeName: String?,
    val awayName: String?,
    val leagueName: String?,
    val leagueTier: String?,
    val sport: String,
    val sportLabel: String,
    val kickoffLabel: String,
    val startsAtLocal: String?,
    val day: String,
    val state: String,
    val artwork: String?,
    val importanceScore: Int,
    val isFeatured: Boolean,
    val playable: Boolean,
    val broadcasterCount: Int,
    val matchedCount: Int,
    val channelNames: List<String>,
    val streamId: Int?,
    val playableChannels: List<SportsPlayableChannel> = emptyList(),
    val stadium: String?,
    val startAtMillis: Long? = null,
    val endsAtMillis: Long? = null,
    val eventTimezone: String? = null,
) {
    /**
     * With channels A, B and C this yields "A +2"; with no channels it is an empty string.
     */
    val channelLabel: String
        get() = when {
            channelNames.isEmpty() -> ""
            channelNames.size == 1 -> channelNames.first()
            else -> "${channelNames.first()} +${channelNames.size - 1}"
        }

    /** True when more than one distinct positive stream id is playable. */
    val hasChannelChoice: Boolean
        get() = playableChannels
            .map { it.streamId }
            .filter { it > 0 }
            .distinct()
            .size > 1

    /**
     * Only the exact lowercase "live" counts, so any other state, including a differently cased
     * one, reads as not live.
     */
    val isLive: Boolean get() = state == "live"
}
