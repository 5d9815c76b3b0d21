/*
 * Grants every request by calling onGranted synchronously, with no real permission check.
 */
package com.zalledor.viplayer.presentation.ui.detail

object ImmediateDownloadPermissionGate : DownloadPermissionGate {
    override fun ensurePermission(onGranted: () -> Unit) {
        onGranted()
    }
}
