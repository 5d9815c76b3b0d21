/*
 * Gives composables a remembered action that is rebuilt only when onGranted changes; the gate it
 * uses is looked up at each call.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberDownloadPermissionLauncher(onGranted: () -> Unit): () -> Unit {
    return remember(onGranted) {
        { DownloadPermissions.ensurePermission(onGranted) }
    }
}
