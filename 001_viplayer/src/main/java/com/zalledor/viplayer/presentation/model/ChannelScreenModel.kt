/*
 * Holds one channel's data for Compose screens, and kotlinx.serialization can encode and decode
 * it. Only link is required, since every other field has a default.
 */
package com.zalledor.viplayer.presentation.model

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Stable
@Serializable
data class ChannelScreenModel(
    val num: Int? = null,
    val name: String? = null,
    val streamId: Int? = null,
    val epgId: String? = null,
    val streamIcon: String? = null,
    val link: String,
    val viewType: Int = 2,
    val favorite: Boolean? = null,
    val categoryId: Int? = null,
    val isLiveChannel: Boolean = false,
    val description: String? = null,
    val isSelected: Boolean = false,
    val isPlaying: Boolean = false,
    val categoryName: String? = null,
    val progress: Long = 0,
    val detail: DetailModel? = null,
) {
    /**
     * Returns a fixed 0.85 whatever the channel's fields hold.
     */
    fun getImageRatio(): Float {
        return .85f
    }
}
