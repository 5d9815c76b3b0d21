/*
 * Holds one channel's data for Compose screens, and kotlinx.serialization can encode and decode
 * it. Only link is required, since every other field has a default. Also flags adult content on
 * detail and channel models and builds a ChannelScreenModel from a stored series row using the
 * repository's mapped detail; the flags try an age rating first, then the keyword test.
 */
package com.zalledor.viplayer.presentation.model

import androidx.compose.runtime.Stable
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.domain.repository.ChannelRepository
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

fun DetailModel.isAdultContent(): Boolean {
    val ratingText = (this as? MovieDetailModel)?.run { "$age $mpaaRating" }.orEmpty()
    // Takes the first one- or two-digit number at the start or after a non-digit, so "PG-13" gives
    // 13.
    val ratingAge = Regex("(?:^|[^0-9])(\\d{1,2})").find(ratingText)
        ?.groupValues?.getOrNull(1)?.toIntOrNull()
    if (ratingAge != null && ratingAge >= 18) return true
    return listOf(genre, description, name, ratingText).joinToString(" ").isAdultLabel()
}

fun ChannelScreenModel.isAdultContent(): Boolean =
    detail?.isAdultContent() == true || categoryName?.let(String::isAdultLabel) == true

suspend fun SerieWithSeasons.toChannelScreenModel(
    repo: ChannelRepository,
    progressAtLeast: Long = 0
): ChannelScreenModel {
    val detail = repo.mapChannelDetail(this)
    // At least 1 so the percent division never divides by zero.
    val duration = duration.coerceAtLeast(1)
    // For example, 30 watched of 120 gives 25, which is then clamped between progressAtLeast and
    // 100.
    val progressPercent = ((watchedDuration ?: 0) * 100 / duration).coerceIn(progressAtLeast, 100)

    return ChannelScreenModel(
        num = channelEntity.channel.num,
        name = detail.name.ifBlank { channelEntity.channel.name },
        streamId = channelEntity.channel.streamId,
        streamIcon = channelEntity.channel.streamIcon,
        categoryId = channelEntity.channel.categoryId,
        favorite = channelEntity.channel.favorite,
        categoryName = channelEntity.category?.categoryName,
        link = getLink(),
        // Type 1 marks live entries
        isLiveChannel = channelEntity.channel.type == 1,
        description = channelEntity.channel.description,
        progress = progressPercent,
        detail = detail
    )
}
