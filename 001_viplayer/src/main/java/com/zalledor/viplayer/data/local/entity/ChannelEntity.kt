/*
 * Defines the Room row shared by channels and series: a composite key of streamId and categoryId,
 * plus nullable metadata. Two secondary constructors map a ChannelResponse or a SeriesResponse
 * from the remote layer into this shape, filling fields the source lacks with null and taking
 * type, userId and favorite state from the caller. The series path turns its release date text
 * into epoch milliseconds through parseReleaseDate, and getStream builds the playable file name
 * from the id and container extension.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.remote.model.SeriesResponse

/**
 * Keyed on streamId plus categoryId, so the same stream listed under two categories is stored as
 * two rows; ids missing from a response fall back to -1 in the constructors, so all such rows in
 * one category share a key.
 */
@Entity(primaryKeys = ["streamId", "categoryId"])
data class ChannelEntity(
    val streamId: Int,
    val categoryId: Int,
    val streamIcon: String? = null,
    val added: Long? = null,
    val num: Int? = null,
    val name: String? = null,
    val streamType: String? = null,
    val rating: String? = null,
    val directSource: String? = null,
    val customSid: String? = null,
    val tvArchiveDuration: Int? = null,
    val container_extension: String? = null,
    val epgChannelId: String? = null,
    val tvArchive: Int? = null,
    val rating_5based: Double? = null,
    val userId: Int? = null,
    val plot: String? = null,
    val cast: String? = null,
    val director: String? = null,
    val genre: String? = null,
    val type: Int? = null,
    val favorite: Boolean? = null,
    val lastSeen: Long? = null,
    val description: String? = null,
    val releaseDate: Long? = null,
    val channelOrder: Int? = null,
) {
    /**
     * Maps a channel response. streamId and categoryId default to -1 when absent, and the
     * series-only text fields, lastSeen and releaseDate are always null. Type, userId, favorite
     * flag and channelOrder come from the caller, not the response.
     */
    constructor(
        channelResponse: ChannelResponse,
        type: Int?,
        userId: Int?,
        isFavorite: Boolean,
        channelOrder: Int?
    ) : this(
        // @formatter:off
        streamId = channelResponse.streamId ?: -1,
        categoryId = channelResponse.categoryId?.toInt() ?: -1,
        streamIcon = channelResponse.streamIcon,
        added = channelResponse.added,
        num = channelResponse.num,
        name = channelResponse.name,
        streamType = channelResponse.streamType,
        rating = channelResponse.rating,
        directSource = channelResponse.directSource,
        customSid = channelResponse.customSid,
        tvArchiveDuration = channelResponse.tvArchiveDuration,
        container_extension = channelResponse.container_extension,
        epgChannelId = channelResponse.epgChannelId,
        tvArchive = channelResponse.tvArchive,
        rating_5based = channelResponse.rating_5based,
        userId = userId,
        type = type,
        favorite = isFavorite,
        channelOrder = channelOrder,
        plot = null,
        cast = null,
        director = null,
        genre = null,
        lastSeen = null,
        description = null,
        releaseDate =null,
        // @formatter:on
    )

    /**
     * Maps a series response: seriesId becomes streamId, cover becomes streamIcon, and plot fills
     * both plot and description. Channel-only fields, channelOrder and lastSeen stay null;
     * releaseDate is epoch milliseconds from parseReleaseDate, or null when the text is blank or
     * matches no format.
     */
    constructor(
        seriesResponse: SeriesResponse,
        type: Int,
        userId: Int?,
        isFavorite: Boolean
    ) : this(
        // @formatter:off
        streamId = seriesResponse.seriesId?: -1,
        categoryId = seriesResponse.categoryId?.toInt() ?: -1,
        streamIcon = seriesResponse.cover,
        added = null,
        num = seriesResponse.num,
        name = seriesResponse.name,
        streamType = null,
        rating = seriesResponse.rating,
        directSource = null,
        customSid = null,
        tvArchiveDuration = null,
        container_extension = seriesResponse.containerExtension,
        epgChannelId = null,
        tvArchive = null,
        rating_5based = seriesResponse.rating5based,
        userId = userId,
        plot = seriesResponse.plot,
        cast = seriesResponse.cast,
        director = seriesResponse.director,
        genre = seriesResponse.genre,
        type = type,
        favorite = isFavorite,
        channelOrder = null,
        lastSeen = null,
        description = seriesResponse.plot,
        releaseDate = parseReleaseDate(seriesResponse.releaseDate),
    // @formatter:on
    )

    /**
     * Equality needs the same runtime class, streamId and name only; categoryId, the favorite flag
     * and every other field are ignored, so rows from different categories with matching id and
     * name compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this.javaClass != other.javaClass) return false
        other as ChannelEntity
        return streamId == other.streamId
                && name == other.name
    }

    /**
     * Returns a hash of streamId and name only, with the multiply-by-31 scheme and a null name
     * counted as 0, so that it agrees with equals.
     */
    override fun hashCode(): Int {
        var result = streamId
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds the stream file name from the id and optional extension, e.g. streamId 42 with
     * extension "mp4" gives "42.mp4", and a null extension gives just "42".
     */
    fun getStream() = "${this.streamId}${
        if (container_extension == null) ""
        else ".${container_extension}"
    }"
}
