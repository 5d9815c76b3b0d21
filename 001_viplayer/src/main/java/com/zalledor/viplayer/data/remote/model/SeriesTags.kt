/*
 * Holds a set of optional string tags decoded with kotlinx.serialization, where each property is
 * bound by SerialName to a JSON key that is not a valid Kotlin identifier, such as keys with
 * hyphens or leading underscores. Every property defaults to null, so a tag missing from the input
 * decodes as null instead of failing.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A plain key and its "-eng" variant, such as "BPS" and "BPS-eng", are kept as separate properties
 * and never merged. All values stay raw strings, so numeric or duration text like a byte count is
 * not parsed here.
 */
@Serializable
data class SeriesTags(
    @SerialName("BPS") val bPS: String? = null,
    @SerialName("NUMBER_OF_BYTES") val nUMBEROFBYTES: String? = null,
    @SerialName("_STATISTICS_WRITING_APP-eng") val sTATISTICSWRITINGAPPEng: String? = null,
    @SerialName("_STATISTICS_TAGS") val sTATISTICSTAGS: String? = null,
    @SerialName("_STATISTICS_WRITING_DATE_UTC") val sTATISTICSWRITINGDATEUTC: String? = null,
    @SerialName("language") val language: String? = null,
    @SerialName("NUMBER_OF_FRAMES-eng") val nUMBEROFFRAMESEng: String? = null,
    @SerialName("_STATISTICS_WRITING_DATE_UTC-eng") val sTATISTICSWRITINGDATEUTCEng: String? = null,
    @SerialName("BPS-eng") val bPSEng: String? = null,
    @SerialName("_STATISTICS_TAGS-eng") val sTATISTICSTAGSEng: String? = null,
    @SerialName("DURATION-eng") val dURATIONEng: String? = null,
    @SerialName("NUMBER_OF_FRAMES") val nUMBEROFFRAMES: String? = null,
    @SerialName("_STATISTICS_WRITING_APP") val sTATISTICSWRITINGAPP: String? = null,
    @SerialName("DURATION") val dURATION: String? = null,
    @SerialName("NUMBER_OF_BYTES-eng") val nUMBEROFBYTESEng: String? = null,
    @SerialName("title") val title: String? = null
)
