/*
 * A category with its id, name and channel models, serializable and marked stable for Compose.
 */
package com.zalledor.viplayer.presentation.model

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class CategoryListScreenModel(
    val id: Int,
    val name: String,
    val channels: List<ChannelScreenModel>,
)
