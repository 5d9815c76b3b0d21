/*
 * Like and dislike totals, decoded with zero for any missing count.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ReactionCountsDto(
    val like: Int = 0,
    val dislike: Int = 0,
)
