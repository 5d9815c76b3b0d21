package com.zalledor.viplayer.data.local.view

import androidx.room.Embedded
import androidx.room.Relation

import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.entity.CustomCategoryChannel

/**
 * A custom category channel reference together with its [ChannelEntity],
 * related by channelId to streamId.
 */
data class HomeCategoryWithChannel(
    @Embedded val customCategoryChannel: CustomCategoryChannel,
    @Relation(
        parentColumn = "channelId",
        entityColumn = "streamId",
    )
    val channel: ChannelEntity,
)
