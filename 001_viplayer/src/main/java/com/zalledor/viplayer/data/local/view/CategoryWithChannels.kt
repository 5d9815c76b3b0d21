/*
 * Room result that pairs one category with all channel rows whose categoryId matches its own; Room
 * loads the channels in a separate query.
 */
package com.zalledor.viplayer.data.local.view

import androidx.room.Embedded
import androidx.room.Relation
import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.entity.ChannelEntity

data class CategoryWithChannels(
    @Embedded
    val categoryEntity: CategoryEntity,

    @Relation(
        parentColumn = "categoryId",
        entityColumn = "categoryId"
    )
    val channels: List<ChannelEntity>
)
