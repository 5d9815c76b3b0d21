/*
 * Groups one profile's watch-history events from one device, with a send time, into a single
 * serializable request.
 */
package com.zalledor.viplayer.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName gives three fields snake_case JSON keys, while events keeps its Kotlin name.
 */
@Serializable
data class WatchHistoryProgressRequest(
    @SerialName("profile_id")
    val profileId: Int,
    @SerialName("device_id")
    val deviceId: String,
    @SerialName("sent_at")
    val sentAt: String,
    val events: List<WatchHistoryEventRequest>
)
