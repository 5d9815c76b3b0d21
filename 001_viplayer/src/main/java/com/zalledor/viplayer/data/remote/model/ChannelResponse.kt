/*
 * One Xtream stream as listed by get_live_streams and get_vod_streams. Every property is nullable
 * with a null default, so a missing key decodes to null; M3U playlists build the same shape, with
 * the entry's URL in directSource.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChannelResponse(
    val num: Int? = null,
    val name: String? = null,
    @SerialName("stream_type") val streamType: String? = null,
    @SerialName("stream_id") val streamId: Int? = null,
    @SerialName("stream_icon") val streamIcon: String? = null,
    @SerialName("epg_channel_id") val epgChannelId: String? = null,
    val added: Long? = null,
    @SerialName("category_id") val categoryId: String? = null,
    val rating: String? = null,
    val rating_5based: Double? = null,
    @SerialName("custom_sid") val customSid: String? = null,
    @SerialName("tv_archive") val tvArchive: Int? = null,
    @SerialName("direct_source") val directSource: String? = null,
    @SerialName("tv_archive_duration") val tvArchiveDuration: Int? = null,
    val container_extension: String? = null,
)
