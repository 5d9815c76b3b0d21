/*
 * Describes one audio stream decoded from JSON with kotlinx.serialization, where each snake_case
 * key named in @SerialName fills the camelCase property beside it, and the nested Tags and
 * Disposition objects are decoded by their own serializers.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key that is absent from the JSON, or
 * present as null, decodes to null rather than failing. Rates, bit rate and time bases are typed
 * String, so their text is kept as received and callers must parse it themselves.
 */
@Serializable
data class Audio(

	@SerialName("loro_surmixlev") val loroSurmixlev: String? = null,
	@SerialName("r_frame_rate") val rFrameRate: String? = null,
	@SerialName("ltrt_surmixlev") val ltrtSurmixlev: String? = null,
	@SerialName("start_pts") val startPts: Int? = null,
	@SerialName("channel_layout") val channelLayout: String? = null,
	@SerialName("ltrt_cmixlev") val ltrtCmixlev: String? = null,
	@SerialName("bit_rate") val bitRate: String? = null,
	@SerialName("codec_tag_string") val codecTagString: String? = null,
	@SerialName("avg_frame_rate") val avgFrameRate: String? = null,
	@SerialName("codec_long_name") val codecLongName: String? = null,
	@SerialName("time_base") val timeBase: String? = null,
    @SerialName("index") val index: Int? = null,
    @SerialName("codec_name") val codecName: String? = null,
	@SerialName("tags") val tags: Tags? = null,
	@SerialName("loro_cmixlev") val loroCmixlev: String? = null,
	@SerialName("start_time") val startTime: String? = null,
	@SerialName("disposition") val disposition: Disposition? = null,
	@SerialName("codec_tag") val codecTag: String? = null,
	@SerialName("sample_rate") val sampleRate: String? = null,
	@SerialName("channels") val channels: Int? = null,
	@SerialName("sample_fmt") val sampleFmt: String? = null,
	@SerialName("dmix_mode") val dmixMode: String? = null,
	@SerialName("codec_time_base") val codecTimeBase: String? = null,
	@SerialName("bits_per_sample") val bitsPerSample: Int? = null,
	@SerialName("codec_type") val codecType: String? = null
)
