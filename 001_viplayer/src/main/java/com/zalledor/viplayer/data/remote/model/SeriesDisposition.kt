/*
 * Holds a set of named integer flags decoded from JSON with kotlinx.serialization, one nullable
 * property for each key.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SeriesDisposition(
    val dub: Int? = null,
    val karaoke: Int? = null,
    @SerialName("default") val jsonMemberDefault: Int? = null,
    val original: Int? = null,
    @SerialName("visual_impaired") val visualImpaired: Int? = null,
    val forced: Int? = null,
    @SerialName("attached_pic") val attachedPic: Int? = null,
    @SerialName("timed_thumbnails") val timedThumbnails: Int? = null,
    val comment: Int? = null,
    @SerialName("hearing_impaired") val hearingImpaired: Int? = null,
    val lyrics: Int? = null,
    @SerialName("clean_effects") val cleanEffects: Int? = null
)
