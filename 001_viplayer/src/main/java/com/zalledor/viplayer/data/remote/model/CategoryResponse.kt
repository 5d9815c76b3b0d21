/*
 * One Xtream category as listed by get_live_categories, get_vod_categories and
 * get_series_categories; M3U playlists build the same shape from their group titles.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CategoryResponse(
    @SerialName("category_name") val categoryName: String? = null,
    @SerialName("category_id") val categoryId: String? = null,
    @SerialName("parent_id") val parentId: Int? = null,
)
