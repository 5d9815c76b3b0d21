/*
 * Serializable record pairing a sport and label with an integer count.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.Serializable

/**
 * Defaults make every field optional when kotlinx.serialization decodes input.
 */
@Serializable
data class SportsChipDto(
    val sport:String="",
    val label:String="",
    val count:Int=0
)
