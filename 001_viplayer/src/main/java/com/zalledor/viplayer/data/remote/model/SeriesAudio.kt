/*
 * Holds the description of one audio stream, decoded with kotlinx.serialization, where SerialName
 * maps snake_case keys to camelCase properties and the nested tags and disposition objects decode
 * into SeriesTags and SeriesDisposition.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so an object missing any key still decodes.
 * Values such as bit_rate, sample_rate and r_frame_rate stay strings that callers must parse. Only
 * index, channels, start_pts and bits_per_sample decode as Int.
 */
@Serializable
data class SeriesAudio(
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
	val index: Int? = null,
	@SerialName("codec_name") val codecName: String? = null,
	val tags: SeriesTags? = null,
	@SerialName("loro_cmixlev") val loroCmixlev: String? = null,
	@SerialName("start_time") val startTime: String? = null,
	val disposition: SeriesDisposition? = null,
	@SerialName("codec_tag") val codecTag: String? = null,
	@SerialName("sample_rate") val sampleRate: String? = null,
	val channels: Int? = null,
	@SerialName("sample_fmt") val sampleFmt: String? = null,
	@SerialName("dmix_mode") val dmixMode: String? = null,
	@SerialName("codec_time_base") val codecTimeBase: String? = null,
	@SerialName("bits_per_sample") val bitsPerSample: Int? = null,
	@SerialName("codec_type") val codecType: String? = null
)
