/*
 * Counts XMLTV programmes seen, kept and skipped by reason, with an optional reason the parse
 * failed.
 */
package com.zalledor.viplayer.data.remote.parser

data class XmlTvParseTelemetry(
    val totalProgrammes: Int,
    val parsedProgrammes: Int,
    val skippedProgrammes: Int,
    val skippedMissingChannel: Int,
    val skippedInvalidTime: Int,
    val skippedChannelMismatch: Int,
    val parseErrorReason: String? = null,
)
