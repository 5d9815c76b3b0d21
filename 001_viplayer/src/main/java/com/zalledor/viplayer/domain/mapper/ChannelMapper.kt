/*
 * Turns stored channel rows into screen models for the interactors. A channel's link is its direct
 * source when it has one (M3U playlists), otherwise the provider stream URL built for the given
 * user from the category's stream kind. Grouping keeps the order in which categories first appear.
 */
package com.zalledor.viplayer.domain.mapper

import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.local.view.ChannelWithRelation
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.data.remote.toProviderStream
import com.zalledor.viplayer.presentation.model.CategoryListScreenModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/**
 * Maps channel entities to [ChannelScreenModel] and [CategoryListScreenModel], building stream
 * links through [endpoints].
 */
class ChannelMapper(
    private val endpoints: ProviderEndpoints,
) {

    /**
     * One channel as a screen model; type 1 marks live entries.
     */
    fun mapChannelEntityToModel(
        channel: ChannelEntity,
        category: CategoryEntity?,
        user: UserEntity?,
    ): ChannelScreenModel = ChannelScreenModel(
        num = channel.num,
        name = channel.name,
        streamId = channel.streamId,
        epgId = channel.epgChannelId,
        streamIcon = channel.streamIcon,
        link = channel.directSource?.takeIf { it.isNotBlank() }
            ?: endpoints.streamUrl(user, category.toProviderStream(), channel.getStream()),
        favorite = channel.favorite,
        categoryId = channel.categoryId,
        isLiveChannel = channel.type == 1,
        description = channel.description,
        categoryName = category?.categoryName,
    )

    /**
     * Groups the rows by category id; a category without a stored row gets an empty name.
     */
    fun mapChannelEntitiesToCategoryModels(
        entities: List<ChannelWithRelation>,
        user: UserEntity?,
    ): List<CategoryListScreenModel> =
        entities.groupBy { it.channel.categoryId }.map { (categoryId, rows) ->
            val category = rows.firstNotNullOfOrNull { it.category }
            CategoryListScreenModel(
                id = categoryId,
                name = category?.categoryName.orEmpty(),
                channels = rows.map { mapChannelEntityToModel(it.channel, category, user) },
            )
        }
}
