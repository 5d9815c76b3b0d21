/*
 * Describes one video stream's metadata as a kotlinx.serialization model, so a JSON object with
 * snake_case keys decodes straight into typed Kotlin properties. Tags and Disposition are nested
 * objects decoded the same way.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Video(
    @SerialName("color_range") val colorRange: String? = null,
    @SerialName("pix_fmt") val pixFmt: String? = null,
    @SerialName("r_frame_rate") val rFrameRate: String? = null,
    @SerialName("start_pts") val startPts: Int? = null,
    @SerialName("sample_aspect_ratio") val sampleAspectRatio: String? = null,
    @SerialName("field_order") val fieldOrder: String? = null,
    @SerialName("is_avc") val isAvc: String? = null,
    @SerialName("codec_tag_string") val codecTagString: String? = null,
    @SerialName("avg_frame_rate") val avgFrameRate: String? = null,
    @SerialName("color_space") val colorSpace: String? = null,
    @SerialName("codec_long_name") val codecLongName: String? = null,
    @SerialName("height") val height: Int? = null,
    @SerialName("color_primaries") val colorPrimaries: String? = null,
    @SerialName("nal_length_size") val nalLengthSize: String? = null,
    @SerialName("chroma_location") val chromaLocation: String? = null,
    @SerialName("time_base") val timeBase: String? = null,
    @SerialName("coded_height") val codedHeight: Int? = null,
    @SerialName("level") val level: Int? = null,
    @SerialName("color_transfer") val colorTransfer: String? = null,
    @SerialName("profile") val profile: String? = null,
    @SerialName("bits_per_raw_sample") val bitsPerRawSample: String? = null,
    @SerialName("index") val index: Int? = null,
    @SerialName("codec_name") val codecName: String? = null,
    @SerialName("tags") val tags: Tags? = null,
    @SerialName("start_time") val startTime: String? = null,
    @SerialName("disposition") val disposition: Disposition? = null,
    @SerialName("codec_tag") val codecTag: String? = null,
    @SerialName("has_b_frames") val hasBFrames: Int? = null,
    @SerialName("refs") val refs: Int? = null,
    @SerialName("codec_time_base") val codecTimeBase: String? = null,
    @SerialName("width") val width: Int? = null,
    @SerialName("display_aspect_ratio") val displayAspectRatio: String? = null,
    @SerialName("coded_width") val codedWidth: Int? = null,
    @SerialName("codec_type") val codecType: String? = null
)
