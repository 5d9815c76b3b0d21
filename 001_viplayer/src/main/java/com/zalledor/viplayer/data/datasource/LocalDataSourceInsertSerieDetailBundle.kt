/*
 * Writes a series detail bundle to Room: the detail row first, then each season followed by its
 * episodes.
 */
package com.zalledor.viplayer.data.datasource

import com.zalledor.viplayer.data.local.entity.ChannelDetailEntity
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.SeasonEntity

internal suspend fun LocalDataSource.insertSerieDetailBundleBody(
    detail: ChannelDetailEntity,
    seasons: List<Pair<SeasonEntity, List<EpisodeEntity>>>,
) {
    appDatabase.channelDetailDao().insertChannelDetail(detail)
    for ((seasonEntity, episodes) in seasons) {
        appDatabase.seasonDao().insertSeason(seasonEntity)
        // Empty episode lists are skipped, so no empty batch insert is issued for that season.
        if (episodes.isNotEmpty()) {
            appDatabase.episodeDao().insertEpisode(episodes)
        }
    }
}
