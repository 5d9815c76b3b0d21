/*
 * One XMLTV programme on a channel, timed in milliseconds.
 */
package com.zalledor.viplayer.data.remote.parser

data class XmlTvProgramme(
    val channelId: String,
    val title: String,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val description: String? = null,
)
