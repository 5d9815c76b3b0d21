/*
 * Holds a media stream's disposition flags decoded by kotlinx.serialization, each flag an optional
 * Int; snake_case JSON keys map to camelCase properties through SerialName, and the JSON key
 * "default" maps to jsonMemberDefault.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object that lacks some flags still decodes, and an
 * absent key reads as null rather than 0.
 */
@Serializable
data class Disposition(
    val dub: Int? = null,
    val karaoke: Int? = null,

    @SerialName("default")
    val jsonMemberDefault: Int? = null,

    val original: Int? = null,

    @SerialName("visual_impaired")
    val visualImpaired: Int? = null,

    val forced: Int? = null,

    @SerialName("attached_pic")
    val attachedPic: Int? = null,

    @SerialName("timed_thumbnails")
    val timedThumbnails: Int? = null,

    val comment: Int? = null,

    @SerialName("hearing_impaired")
    val hearingImpaired: Int? = null,

    val lyrics: Int? = null,

    @SerialName("clean_effects")
    val cleanEffects: Int? = null
)
