package com.zalledor.viplayer.data.model

import kotlinx.serialization.Serializable

// ── Linked Device ────────────────────────────────────────────────────────────

@Serializable
data class LinkedDeviceResponse(
    val device_id  : String  = "",
    val device_name: String  = "",
    val is_online  : Boolean = false,
    val last_seen_at: String? = null
)
