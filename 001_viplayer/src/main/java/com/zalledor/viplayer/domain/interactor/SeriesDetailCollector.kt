/*
 * Converts each upstream series row into a SerieDetailModel and forwards it, asking the
 * interactor's repository for the mapped detail and filling any gaps with fixed defaults.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import kotlinx.coroutines.flow.FlowCollector

// Maps each series row to a detail model; a blank cover or link falls back to the series' own values.
class SeriesDetailCollector<T>(
    private val downstream: FlowCollector<SerieDetailModel>,
    private val interactor: ChannelInteractor
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: any upstream value that is not a SerieWithSeasons throws
        // ClassCastException and ends the collection.
        val channel = value as SerieWithSeasons
        val detail: DetailModel = interactor.repo.mapChannelDetail(
            channel
        )
        // Safe cast: if the mapper returns another DetailModel kind, serie is null and every
        // series-only field takes its default, such as -1 ids, rating "0.0" and zero progress.
        val serie = detail as? SerieDetailModel
        // Name and description always come from the mapped detail; for link, a row with a blank
        // link and a current episode link of "ep.mp4" yields "ep.mp4".
        val model = SerieDetailModel(
            lastModified = serie?.lastModified ?: "",
            categoryId = serie?.categoryId ?: -1,
            seasons = serie?.seasons ?: emptyList(),
            currentEpisode = serie?.currentEpisode,
            name = detail.name,
            cover = detail.cover.ifBlank { serie?.cover ?: "" },
            backdropPath = serie?.backdropPath ?: emptyList(),
            rating = serie?.rating ?: "0.0",
            cast = serie?.cast ?: "",
            director = serie?.director ?: "",
            genre = serie?.genre ?: "",
            description = detail.description ?: "",
            releaseDate = serie?.releaseDate ?: "",
            youtubeTrailer = serie?.youtubeTrailer ?: "",
            episodeRunTime = serie?.episodeRunTime ?: "",
            channelId = serie?.channelId ?: -1,
            streamId = serie?.streamId ?: -1,
            link = channel.getLink().ifBlank { serie?.currentEpisode?.link ?: "" },
            progress = serie?.progress ?: 0.0,
            currentTime = serie?.currentTime ?: 0L
        )
        downstream.emit(model)
    }
}
