/*
 * Serializable category state for Compose screens: a title or title resource, its channels, a
 * selection flag and a content count.
 */
package com.zalledor.viplayer.presentation.model

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class CategoryModel(
    val title: String = "",
    val titleRes: Int,
    val id: Int,
    val channels: List<ChannelScreenModel> = emptyList(),
    val isSelected: Boolean = false,
    val contentCount: Int = 0
)
