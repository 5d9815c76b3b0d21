/*
 * Serves channel, EPG, series and watch-history data by combining a local and a remote data
 * source, with most methods passing straight through to one of them. Playback progress is written
 * to local history under one id per user and stream, and that same history, filtered to completed
 * entries, feeds the estimate of where an episode's credits begin. Series ids are resolved by
 * walking from episode to season to serie.
 */
package com.zalledor.viplayer.data.repository

import androidx.compose.runtime.internal.StabilityInferred
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import kotlin.time.Clock
import kotlin.math.abs

@StabilityInferred(parameters = 0)
class ChannelRepositoryImpl(
    private val remoteSource: RemoteDataSource,
    private val localSource: LocalDataSource
) : ChannelRepository {

    /**
     * Builds the history id from the user id, or -1 when there is no current user, plus the stream
     * id, giving one id per user and stream.
     */
    private suspend fun insertHistoryEntry(
        detailModel: DetailModel,
        current: Long,
        isComplete: Boolean = false
    ) {
        // Negative playback positions are stored as 0.
        val safeCurrentMs = current.coerceAtLeast(0L)
        val user = localSource.getCurrentUser()
        // For a serie with a current episode, history is kept under that episode's id; otherwise
        // it falls back to the serie's streamId.
        val streamId = if (detailModel is SerieDetailModel) {
            detailModel.currentEpisode?.id ?: detailModel.streamId
        } else {
            detailModel.streamId
        }
        localSource.insertHistory(
            HistoryEntity(
                id = "${user?.id ?: -1}_$streamId",
                streamId = streamId,
                userId = user?.id ?: -1,
                channelId = detailModel.channelId,
                currentDuration = safeCurrentMs,
                timestamp = Clock.System.now().toEpochMilliseconds(),
                isComplete = isComplete
            )
        )
    }

    override suspend fun getChannelWithRelationByStreamId(streamId: Int) =
        localSource.getChannelWithRelationByStreamId(streamId)

    override suspend fun getLiveChannelsFromDb() =
        localSource.getChannelsByType(1)

    override suspend fun getEpgForChannel(streamId: Int) =
        remoteSource.getEpgForChannel(streamId)

    // ── Series helpers ────────────────────────────────────────────────────────

    override suspend fun getSeriesEpisode(streamId: Int): EpisodeEntity? =
        localSource.getEpisodeById(streamId)

    override suspend fun resolveSeriesChannelId(id: Int): Int? {
        // First check if this id is already a serie channel id
        val directChannel = localSource.getChannelDetailByIdAndType(id, 3)
        if (directChannel != null) return id

        // Otherwise, treat it as an episode streamId → walk up: episode → season → serie
        val episode = localSource.getEpisodeById(id) ?: return null
        val season = localSource.getSeasonById(episode.seasonId) ?: return null
        return season.serieId
    }


    /**
     * Returns the average watched fraction at completion over the five most recent history
     * entries, but only when the fractions agree.
     */
    override suspend fun getSmartCreditProgress(channelId: Int): Double? {
        val recent = localSource.getRecentHistoryForChannel(channelId, limit = 5)
            .filter { it.isComplete }

        // Fewer than two completed entries give no estimate.
        if (recent.size < 2) return null

        // Episode duration is stored in minutes; convert to milliseconds
        val normalizedDurations = recent.mapNotNull { h ->
            val episode = localSource.getEpisodeById(h.streamId)
            val totalMs = (episode?.duration ?: 0L) * 60_000L
            // Episodes with a missing or zero duration are dropped. A 42-minute episode is
            // 2,520,000 ms, so completing at 2,394,000 ms gives 0.95.
            if (totalMs > 0) {
                h.currentDuration.toDouble() / totalMs.toDouble()
            } else {
                null
            }
        }

        // Checked again because dropping entries can leave fewer than two.
        if (normalizedDurations.size < 2) return null

        val average = normalizedDurations.average()
        // Every fraction must lie within 0.03 of the mean. For 0.90 and 0.95 the mean is 0.925 and
        // both sit 0.025 away, so 0.925 is returned. For 0.88 and 0.95 they sit 0.035 away, so the
        // result is null.
        val isConsistent = normalizedDurations.all { abs(it - average) < 0.03 }

        return if (isConsistent) average else null
    }

}
