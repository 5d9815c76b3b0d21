/*
 * Inside a Room transaction, inserts a home category row and, if that succeeds, links the channels
 * chosen by its category id to the new row.
 */
package com.zalledor.viplayer.data.datasource

import androidx.room.TransactionScope

import com.zalledor.viplayer.data.local.entity.CustomCategoryChannel
import com.zalledor.viplayer.data.local.entity.HomeCategoryEntity

suspend fun TransactionScope<Unit>.insertHomeCategoryChannels(
    source: LocalDataSource,
    entity: HomeCategoryEntity
) {
    val insert = source.appDatabase.homeCategoryDao().insert(entity)
    // -1 means the home category row was not inserted
    if (insert == -1L) {
        return
    }
    // Negative category ids denote built-in categories
    val categoryChannels = when (entity.categoryId) {
        -3 -> source.getRecommendedSeries()
        -2 -> source.getRecommendedVodChannels()
        else -> source.getLastSeenChannels()
    }
    // Each link pairs a channel's stream id with the new row id, narrowed to Int.
    categoryChannels?.forEach {
        source.appDatabase.customCategoryChannelDao().insert(
            CustomCategoryChannel(it.channel.streamId, insert.toInt())
        )
    }
}
