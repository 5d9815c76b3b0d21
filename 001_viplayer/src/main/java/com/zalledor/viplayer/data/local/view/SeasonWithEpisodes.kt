/*
 * Room relation that loads one season with its episodes, matched on the episode's seasonId.
 */
package com.zalledor.viplayer.data.local.view

import androidx.room.Embedded
import androidx.room.Relation
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.SeasonEntity

data class SeasonWithEpisodes(
    @Embedded val season: SeasonEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "seasonId"
    )
    val episodes: List<EpisodeEntity>
)
