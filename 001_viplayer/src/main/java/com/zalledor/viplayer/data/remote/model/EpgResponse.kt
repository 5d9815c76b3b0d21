/*
 * The answer of the Xtream get_short_epg action: the next programmes of one stream.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EpgResponse(
    @SerialName("epg_listings") val epgListings: List<EpgListingsItem> = emptyList()
)
