/*
 * A single guide programme entry with its start and end times.
 */
package com.zalledor.viplayer.presentation.model

data class EpgProgram(
    val title: String,
    val startTime: Long,
    val endTime: Long,
    val description: String? = null,
)
