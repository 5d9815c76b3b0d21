/*
 * Room result that loads one channel with its category, detail, trailer, watch history and EPG
 * rows, each fetched in a separate query keyed on a channel column. Single-valued relations become
 * null when no row matches, and list relations become empty.
 */
package com.zalledor.viplayer.data.local.view

import androidx.room.Embedded
import androidx.room.Relation
import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.entity.ChannelDetailEntity
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.entity.EpgEntity
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.entity.TrailerEntity

/**
 * Detail matches id and history matches channelId, both against streamId, while EPG matches
 * channelId against the channel's epgChannelId; a single-valued field keeps only one row.
 */
data class ChannelWithRelation(
    @Embedded
    val channel: ChannelEntity,

    @Relation(
        parentColumn = "categoryId",
        entityColumn = "categoryId"
    )
    val category: CategoryEntity?,

    @Relation(
        parentColumn = "streamId",
        entityColumn = "id"
    )
    val detail: ChannelDetailEntity?,

    @Relation(
        parentColumn = "streamId",
        entityColumn = "channelId"
    )
    val history: List<HistoryEntity>,

    @Relation(
        parentColumn = "streamId",
        entityColumn = "streamId"
    )
    val trailer: TrailerEntity?,

    @Relation(
        parentColumn = "epgChannelId",
        entityColumn = "channelId"
    )
    val epg: List<EpgEntity>
)
