/*
 * Pairs the programmes kept from an XMLTV parse with its counters.
 */
package com.zalledor.viplayer.data.remote.parser

data class XmlTvParseResult(
    val programmes: List<XmlTvProgramme>,
    val telemetry: XmlTvParseTelemetry,
)
