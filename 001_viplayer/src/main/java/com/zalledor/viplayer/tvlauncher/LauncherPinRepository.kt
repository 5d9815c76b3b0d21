/*
 * Reads and changes the set of channels pinned to the TV launcher by passing every call to
 * LocalDataSource, and turns a ChannelScreenModel into a LauncherPinnedChannel row when pinning.
 */
package com.zalledor.viplayer.tvlauncher

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.local.entity.LauncherPinnedChannel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.Flow

/**
 * Thin facade over LocalDataSource's pinned-launcher-channel table.
 */
class LauncherPinRepository(private val localDataSource: LocalDataSource) {
    /**
     * Emits again whenever the pinned set changes; the Sync variant below gives a one-off snapshot
     * instead.
     */
    fun getPinnedChannels(): Flow<List<LauncherPinnedChannel>> = localDataSource.getPinnedLauncherChannels()

    suspend fun getPinnedChannelsSync(): List<LauncherPinnedChannel> = localDataSource.getPinnedLauncherChannelsSync()

    fun isPinned(streamId: Int): Flow<Boolean> = localDataSource.isChannelPinnedToLauncher(streamId)

    /**
     * A null streamId makes the `?: return` exit pin before pinLauncherChannel is called, so such
     * a channel is silently not stored. Series detection compares the runtime class name of
     * detail, and a null detail counts as not a series.
     */
    suspend fun pin(channel: ChannelScreenModel) {
        localDataSource.pinLauncherChannel(
            LauncherPinnedChannel(
                streamId = channel.streamId ?: return,
                name = channel.name,
                streamIcon = channel.streamIcon,
                isLiveChannel = channel.isLiveChannel,
                isSeries = channel.detail?.let { it::class.simpleName == "SerieDetailModel" } ?: false,
                categoryName = channel.categoryName,
            )
        )
    }

    suspend fun unpin(streamId: Int) {
        localDataSource.unpinLauncherChannel(streamId)
    }

    suspend fun clear() {
        localDataSource.deleteAllPinnedLauncherChannels()
    }
}
