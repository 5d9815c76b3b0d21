/*
 * Holds a replaceable gate that every download permission check delegates to; it grants
 * immediately by default.
 */
package com.zalledor.viplayer.presentation.ui.detail

object DownloadPermissions {
    var gate: DownloadPermissionGate = ImmediateDownloadPermissionGate

    fun ensurePermission(onGranted: () -> Unit) {
        gate.ensurePermission(onGranted)
    }
}
