/*
 * Turns the discovered devices, the typed search text and the loading flag into the state the cast
 * sheet body should show. It also builds one row per device that marks the connected one. Search
 * applies only when there are more than three devices, so text typed earlier cannot hide entries
 * in a short list.
 */
package com.zalledor.viplayer.presentation.ui.components

import com.zalledor.viplayer.cast.LanDevice

internal const val CastSearchDeviceThreshold = 3

internal fun shouldShowSearch(deviceCount: Int): Boolean {
    // With a threshold of 3, three devices hide the search and four show it.
    return deviceCount > CastSearchDeviceThreshold
}

internal fun effectiveSearchQuery(devices: List<LanDevice>, typedQuery: String): String {
    // Below the threshold the query becomes empty, which filterCastDevices treats as match-all.
    return if (shouldShowSearch(devices.size)) typedQuery.trim() else ""
}

internal fun filterCastDevices(devices: List<LanDevice>, query: String): List<LanDevice> {
    val needle = query.trim()
    return if (needle.isEmpty()) {
        devices
    } else {
        devices.filter { it.name.contains(needle, ignoreCase = true) }
    }
}

internal fun castSheetBody(
    devices: List<LanDevice>,
    typedQuery: String,
    isLoading: Boolean,
): CastSheetBody {
    // An empty list shows Loading while discovery runs and NoDevices otherwise; NoMatches appears
    // only when devices exist but the query excludes them all.
    if (devices.isEmpty()) {
        return if (isLoading) CastSheetBody.Loading else CastSheetBody.NoDevices
    }

    val q = effectiveSearchQuery(devices, typedQuery)
    val visible = filterCastDevices(devices, q)
    return if (visible.isEmpty()) CastSheetBody.NoMatches else CastSheetBody.Devices(visible)
}

internal fun activeCastDevice(
    devices: List<LanDevice>,
    activeCastDeviceId: String?,
): LanDevice? {
    if (activeCastDeviceId == null) return null
    return devices.firstOrNull { it.id == activeCastDeviceId }
}

internal fun hasActiveCastSession(activeCastDeviceId: String?): Boolean {
    return activeCastDeviceId != null
}

internal fun castDeviceRows(
    devices: List<LanDevice>,
    activeCastDeviceId: String?,
): List<com.zalledor.viplayer.presentation.ui.components.CastDeviceRow> {
    return devices.map { device ->
        com.zalledor.viplayer.presentation.ui.components.CastDeviceRow(
            device = device,
            isActive = device.id == activeCastDeviceId,
            isSelectable = device.isOnline,
        )
    }
}
