/*
 * Draws one linked TV in the phone's device list: its name (or id when it has none), whether it is
 * online, and when it was last seen.
 */
package com.zalledor.viplayer.presentation.ui.connect

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.data.model.LinkedDeviceResponse

/**
 * One row of the linked-TV list.
 */
@Composable
fun LinkedDeviceItem(device: LinkedDeviceResponse) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(
            device.device_name.ifBlank { device.device_id },
            style = MaterialTheme.typography.titleSmall
        )
        // "Online", or "Offline" followed by the last-seen time when the server sent one.
        Text(
            if (device.is_online) "Online" else listOfNotNull("Offline", device.last_seen_at).joinToString(" · "),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
