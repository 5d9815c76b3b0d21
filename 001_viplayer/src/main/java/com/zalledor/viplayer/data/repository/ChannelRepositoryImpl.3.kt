/*
 * Checks the locally cached channel and decides whether to fetch its detail or its trailer again.
 * Detail takes priority, and the trailer is only checked when a detail already exists.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.domain.repository.ChannelRepository
import kotlin.time.Clock

class ChannelRepositoryImpl (
    private val localSource: LocalDataSource
) : ChannelRepository {


    // Loads the channel detail from the remote source when it is missing locally (or a series has no
    // episodes yet); otherwise refreshes the trailer once every cached trailer has expired.
    override suspend fun getChannelDetailFromRemoteIfNeeded(id: Int, type: Int?) {
        // A non-null type narrows the lookup to the id and type pair; a null type looks up by id
        // alone.
        val parentChannelEntity = if (type != null) {
            localSource.getChannelDetailByIdAndType(id, type)
        } else {
            localSource.getChannelDetailById(id)
        }
        val detail = parentChannelEntity?.channelEntity?.detail

        val isDetailNull = detail == null
        val isTypeSerie = parentChannelEntity?.channelEntity?.channel?.type == 3
        // all() returns true on an empty list, so a series with no seasons also triggers the
        // detail request.
        if (isDetailNull ||
            (isTypeSerie && parentChannelEntity?.seasons?.all { it.episodes.isEmpty() } == true)) {
            val channel = type?.let {
                localSource.getChannelByIdAndType(id, type)
            } ?: localSource.getChannelById(id)

            // If neither lookup finds a channel, the method returns without any request.
            requestDetailOnce(id, channel ?: return)
        } else if (parentChannelEntity != null) {
            // This guard stops none() from treating an empty trailer list as expired.
            if (parentChannelEntity.trailer.isEmpty()) return
            val isTrailerExpired =
                parentChannelEntity.trailer.none { it.validUntil > Clock.System.now().toEpochMilliseconds() }
            if (isTrailerExpired) {
                requestTrailer(parentChannelEntity.channelEntity.detail.id,
                    parentChannelEntity.channelEntity.detail.tmdbId,
                    parentChannelEntity.channelEntity.detail.youtubeTrailer,
                    when(parentChannelEntity.channelEntity.channel.type) {
                        // Channel type 2 maps to "movie", 3 to "tv", and any other type to an
                        // empty string.
                        2 -> "movie"
                        3 -> "tv"
                        else -> ""
                    })
            }
        }
    }
}
