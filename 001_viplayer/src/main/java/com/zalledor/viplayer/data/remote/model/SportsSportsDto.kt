package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.Serializable

/** Sport chips for a day, with its time zone, day count and total. */
@Serializable
data class SportsSportsDto(
    val day: String = "",
    val tz: String = "",
    val days: Int = 1,
    val total: Int = 0,
    val sports: List<SportsChipDto> = emptyList(),
)
