/*
 * Loading holds only after discovery starts, before any device resolves and within the timeout, so
 * with a start at 1,000, a time of 6,999 is loading but 7,000 is not.
 */
package com.zalledor.viplayer.presentation.ui.components

internal const val CastDiscoveryLoadingTimeoutMs = 6_000L

internal fun castDiscoveryIsLoading(
    discoveryStartedAtMs: Long?,
    firstDeviceResolvedAtMs: Long?,
    nowMs: Long,
    timeoutMs: Long = CastDiscoveryLoadingTimeoutMs,
): Boolean {
    val started = discoveryStartedAtMs ?: return false
    if (firstDeviceResolvedAtMs != null) return false
    return nowMs - started < timeoutMs
}
