/*
 * Maps string tag values from serialized input via kotlinx.serialization; each property reads the
 * key in its @SerialName, and every field defaults to null, so absent keys decode to null instead
 * of failing.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Tags(

    @SerialName("BPS-eng")
    val bPSEng: String? = null,

    @SerialName("_STATISTICS_WRITING_APP-eng")
    val sTATISTICSWRITINGAPPEng: String? = null,

    @SerialName("_STATISTICS_TAGS-eng")
    val sTATISTICSTAGSEng: String? = null,

    @SerialName("language")
    val language: String? = null,

    @SerialName("DURATION-eng")
    val dURATIONEng: String? = null,

    @SerialName("NUMBER_OF_FRAMES-eng")
    val nUMBEROFFRAMESEng: String? = null,

    @SerialName("_STATISTICS_WRITING_DATE_UTC-eng")
    val sTATISTICSWRITINGDATEUTCEng: String? = null,

    @SerialName("NUMBER_OF_BYTES-eng")
    val nUMBEROFBYTESEng: String? = null
)
