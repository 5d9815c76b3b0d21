/*
 * Declares a permission check that takes a callback to run once permission is granted.
 */
package com.zalledor.viplayer.presentation.ui.detail

interface DownloadPermissionGate {
    fun ensurePermission(onGranted: () -> Unit)
}
