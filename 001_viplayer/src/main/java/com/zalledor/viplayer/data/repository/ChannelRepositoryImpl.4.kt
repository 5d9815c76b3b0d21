/*
 * Builds detail models for the UI from channel rows that local storage returns together with their
 * seasons and EPG entries. Every lookup passes through mapChannelDetail, which picks a mapper by
 * channel type: 2 and 3 get their own mappers, and any other type is treated as live. Detail
 * requests are deduplicated through a companion-level map guarded by a mutex, so all repository
 * instances share the same in-flight work.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.data.remote.ProviderStream
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.EpgProgram
import com.zalledor.viplayer.presentation.model.LiveDetailModel
import com.zalledor.viplayer.shared.ioDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ChannelRepositoryImpl(
    private val localSource: LocalDataSource,
    private val endpoints: ProviderEndpoints
) : ChannelRepository {

    private companion object {
        /**
         * The SupervisorJob keeps one failed request from cancelling the scope or the other
         * requests running in it.
         */
        private val detailRequestScope = CoroutineScope(SupervisorJob() + ioDispatcher)
        private val inFlightDetailsMutex = Mutex()
        /**
         * Each entry is present only while its request runs, keyed by (id, type).
         */
        private val inFlightDetails = mutableMapOf<Pair<Int, Int>, Deferred<Unit>>()
    }

    // Runs at most one detail request per (id, type); concurrent callers await the same request.
    private suspend fun requestDetailOnce(id: Int, channel: ChannelEntity) {
        // A null type is stored as -1, so id 5 with no type becomes the key (5, -1).
        val key = id to (channel.type ?: -1)
        val request = inFlightDetailsMutex.withLock {
            // The lookup and the insert share one lock, so two callers cannot both start a
            // request. The finally block waits for that lock, so it runs only after the entry has
            // been stored and can always remove it.
            inFlightDetails[key] ?: detailRequestScope.async {
                try {
                    requestDetail(channel)
                } finally {
                    inFlightDetailsMutex.withLock { inFlightDetails.remove(key) }
                }
            }.also { inFlightDetails[key] = it }
        }
        // Every caller awaits the same Deferred, so a failure is rethrown to each of them.
        request.await()
    }

    override fun getChannelDetailById(id: Int, type: Int?): Flow<DetailModel> {
        // A non-null type narrows the query to that type, and a null type looks up by id alone.
        val detailFlow = type?.let {
            localSource.getChannelDetailByIdFlowAndType(id, type)
        } ?: run {
            localSource.getChannelDetailByIdFlow(id)
        }
        // Null rows are dropped, so a missing channel makes the flow emit nothing instead of
        // emitting null.
        return detailFlow.mapNotNull { detail ->
            detail?.let { mapChannelDetail(it) }
        }
    }

    override suspend fun mapChannelDetail(detail: SerieWithSeasons): DetailModel {
        return when (detail.channelEntity.channel.type) {
            2 -> getMovieDetail(detail)
            3 -> getSerieDetail(detail)
            else -> getLiveDetail(detail)
        }
    }

    override suspend fun getChannelDetailByIdSync(id: Int): DetailModel? {
        val detail = localSource.getChannelDetailById(id) ?: return null
        return mapChannelDetail(detail)
    }

    override fun getSerieFromEpisode(streamId: Int): Flow<SerieWithSeasons?> {
        // The type is fixed at 3, the value mapChannelDetail routes to the series mapper.
        return localSource.getChannelDetailByIdFlowAndType(streamId, 3)
    }

    private suspend fun getLiveDetail(detail: SerieWithSeasons): DetailModel {
        val user = localSource.getCurrentUser()
        val channel = detail.channelEntity.channel
        // A non-blank direct source wins, while a null or blank one falls back to a URL built from
        // the current user and the channel's stream.
        val streamUrl = channel.directSource?.takeIf { it.isNotBlank() }
            ?: endpoints.streamUrl(user, ProviderStream.LIVE, channel.stream)
        return LiveDetailModel(
            title = channel.name.orEmpty(),
            cover = detail.channelEntity.detail?.cover.orEmpty(),
            streamId = channel.streamId,
            categoryId = channel.streamId,
            streamUrl = streamUrl,
            epg = detail.channelEntity.epg
                .sortedBy { it.startTime }
                .map {
                    EpgProgram(
                        it.title,
                        it.startTime,
                        it.endTime,
                        it.description
                    )
                }
        )
    }

}
