package com.zalledor.viplayer.core.push

import kotlinx.serialization.Serializable

/**
 * Wire body sent to POST /api/v1/devices/push-token.
 */
@Serializable
internal data class PushTokenRegistration(
    val token: String,
    val platform: String,
    val obtainedAtMs: Long,
)
