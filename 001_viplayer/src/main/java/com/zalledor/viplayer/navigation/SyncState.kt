/*
 * Mutable holder for a route list, an optional path, a started flag and a counter.
 */
package com.zalledor.viplayer.navigation

import com.zalledor.viplayer.presentation.navigation.Route

private class SyncState {
    var stack: List<Route> = emptyList()
    var path: String? = null
    var started = false
    var sequence = 0
}
