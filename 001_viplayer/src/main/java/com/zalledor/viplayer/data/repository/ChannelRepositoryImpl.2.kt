/*
 * Stores the pin state and order of live channels through the local data source. Both write
 * methods take the stream ids as currently shown and compute a new order. They then upsert one row
 * per id, with sortOrder set to its position. Stored pin flags are kept unless changed.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.local.entity.LiveChannelPrefEntity
import com.zalledor.viplayer.domain.repository.ChannelRepository

class ChannelRepositoryImpl(
    private val localSource: LocalDataSource,
) : ChannelRepository {

    override suspend fun setChannelPinned(visibleStreamIds: List<Int>, streamId: Int, pinned: Boolean) {
        val existingPrefs = localSource.getLiveChannelPrefsSync().associateBy { it.streamId }
        // An id not in the visible list is appended last, so visible [5,9] with id 7 writes
        // sortOrder 0, 1, 2 for 5, 9, 7.
        val ordered =
            if (streamId in visibleStreamIds) visibleStreamIds
            else visibleStreamIds + streamId

        ordered.forEachIndexed { index, id ->
            localSource.upsertLiveChannelPref(
                LiveChannelPrefEntity(
                    streamId = id,
                    isPinned = if (id == streamId) pinned else existingPrefs[id]?.isPinned ?: false,
                    sortOrder = index,
                ),
            )
        }
    }

    override suspend fun moveLiveChannel(visibleStreamIds: List<Int>, streamId: Int, delta: Int): Boolean {
        val currentIndex = visibleStreamIds.indexOf(streamId)
        // An unknown id or a zero delta writes nothing and returns false.
        if (currentIndex < 0 || delta == 0) return false
        val target = currentIndex + delta
        // Out-of-range moves are rejected, not clamped: index 0 with delta -1 gives target -1.
        if (target !in visibleStreamIds.indices) return false

        // Remove then insert, so moving 1 by +2 turns [1,2,3] into [2,3,1].
        val reordered = visibleStreamIds.toMutableList().apply {
            val removed = removeAt(currentIndex)
            add(target, removed)
        }

        val existingPrefs = localSource.getLiveChannelPrefsSync().associateBy { it.streamId }
        reordered.forEachIndexed { index, id ->
            localSource.upsertLiveChannelPref(
                LiveChannelPrefEntity(
                    streamId = id,
                    isPinned = existingPrefs[id]?.isPinned ?: false,
                    sortOrder = index,
                ),
            )
        }
        return true
    }

    override suspend fun cleanChannels() {
        localSource.cleanChannels()
    }
}
