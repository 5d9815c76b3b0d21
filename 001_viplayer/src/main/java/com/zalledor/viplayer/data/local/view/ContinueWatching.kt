/*
 * Builds a continue-watching list from series entries: each entry's newest unfinished history row
 * decides whether it appears and where it sorts, and the sorted result is deduplicated and capped.
 */
package com.zalledor.viplayer.data.local.view

import com.zalledor.viplayer.data.local.entity.HistoryEntity

const val CONTINUE_WATCHING_LIMIT = 20

/**
 * Most-recently modified unfinished history row for this list entry, or null.
 * When the channel carries a user id, only history of that user is considered.
 */
fun SerieWithSeasons.latestUnfinishedHistory(): HistoryEntity? {
    val profileId = channelEntity.channel.userId
    // Filtering stays lazy, and maxByOrNull returns null when no row survives, for example when
    // every row is complete.
    return channelEntity.history
        .asSequence()
        .filter { !it.isComplete }
        .filter { profileId == null || it.userId == profileId }
        .maxByOrNull { it.lastModified }
}

/**
 * Items with unfinished history that has a positive current duration,
 * most recently modified first.
 *
 * Tie-breaks: items of type 1 after the others, then ascending streamId.
 * Duplicates by streamId are dropped, keeping the first in that order, and the
 * result is capped to [limit].
 */
fun List<SerieWithSeasons>.continueWatching(
    limit: Int = CONTINUE_WATCHING_LIMIT,
): List<SerieWithSeasons> {
    // A zero or negative limit returns an empty list here, since take would throw on a negative
    // count.
    if (isEmpty() || limit <= 0) return emptyList()
    // Sorting runs before distinctBy, so the newest duplicate is kept: A and B sharing streamId 7,
    // modified at 500 and 300, keep A. Because false sorts before true, type 1 goes last on equal
    // timestamps.
    return this
        .mapNotNull { item -> item.latestUnfinishedHistory()?.takeIf { it.currentDuration > 0L }?.let { item to it.lastModified } }
        .sortedWith(
            compareByDescending<Pair<SerieWithSeasons, Long>> { it.second }
                .thenBy { it.first.channelEntity.channel.type == 1 }
                .thenBy { it.first.channelEntity.channel.streamId },
        )
        .mapTo(mutableListOf()) { it.first }
        .distinctBy { it.channelEntity.channel.streamId }
        .take(limit)
}
