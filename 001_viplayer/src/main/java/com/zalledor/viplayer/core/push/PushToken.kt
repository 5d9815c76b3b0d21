package com.zalledor.viplayer.core.push

/**
 * The device's push registration token. Pure data — no platform SDK types —
 * so it crosses every module boundary freely.
 *
 * @property value the opaque device token string.
 * @property platform the registering platform.
 * @property obtainedAtMs epoch millis when the token was received.
 */
public data class PushToken(
    public val value: String,
    public val platform: String,
    public val obtainedAtMs: Long,
)
