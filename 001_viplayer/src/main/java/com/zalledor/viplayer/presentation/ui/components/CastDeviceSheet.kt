/*
 * Renders the cast device picker as one scrollable column: a title row, a filter field when there
 * are enough devices, a body chosen from a CastSheetBody value, and a stop-casting action while a
 * session is active. The only local state is the filter query held in CastDeviceSheet. On each
 * recomposition, castSheetBody takes the query, the device list and the loading flag and returns
 * the case that picks what is shown: the searching row, an empty block with a Cancel button, or
 * one CastDeviceItem per row built by castDeviceRows. The private composables only lay out what
 * they are given and report taps back through the caller's lambdas.
 */
package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.cast.LanDevice
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.cast_cancel
import com.zalledor.viplayer.shared.resources.cast_device_active
import com.zalledor.viplayer.shared.resources.cast_device_available
import com.zalledor.viplayer.shared.resources.cast_device_offline
import com.zalledor.viplayer.shared.resources.cast_no_tvs_found
import com.zalledor.viplayer.shared.resources.cast_no_tvs_match
import com.zalledor.viplayer.shared.resources.cast_search_placeholder
import com.zalledor.viplayer.shared.resources.cast_searching_devices
import com.zalledor.viplayer.shared.resources.cast_sheet_title_active
import com.zalledor.viplayer.shared.resources.cast_sheet_title_idle
import com.zalledor.viplayer.shared.resources.cast_stop
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Content of the cast device picker sheet.
 *
 * Lists the given devices; when a cast session is active an extra
 * "Stop casting" action is shown.
 *
 * @param devices devices to offer.
 * @param activeCastDeviceId id of the device currently being cast to, or null when nothing is casting.
 * @param isLoading loading flag; drives the searching state and the title spinner.
 * @param onSelectDevice called with the chosen device.
 * @param onStopCasting stop the current cast session.
 * @param onCancel dismiss without acting.
 */
@Composable
fun CastDeviceSheet(
    devices: List<LanDevice>,
    activeCastDeviceId: String?,
    isLoading: Boolean,
    onSelectDevice: (LanDevice) -> Unit,
    onStopCasting: () -> Unit,
    onCancel: () -> Unit,
) {
    // The query lives only in this composition through remember and is not hoisted, so the caller
    // never sees it and it starts empty each time the sheet enters composition.
    var query by remember { mutableStateOf("") }
    // The body is recomputed on every recomposition, so a keystroke in the filter or a new device
    // list immediately changes which branch of the when below renders.
    val body = castSheetBody(devices, query, isLoading)
    // The active device is looked up in the list because the title needs its name, while the
    // caller supplies only an id.
    val active = activeCastDevice(devices, activeCastDeviceId)

    // verticalScroll comes before padding, so the 24dp bottom padding sits inside the scrolled
    // content and scrolls with the last row.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 24.dp),
    ) {
        // Title row with loading indicator; swaps between active-cast and idle copy.
        SheetTitleRow(
            title =
                if (active != null) {
                    // The active device's name is passed as a format argument to the title string.
                    stringResource(Res.string.cast_sheet_title_active, active.name)
                } else {
                    stringResource(Res.string.cast_sheet_title_idle)
                },
            showProgress = isLoading && body is CastSheetBody.Devices,
        )

        // The title spinner is limited to the Devices body, so in the Loading case only
        // SearchingRow's own spinner is visible.
        HorizontalDivider()

        // Filter field, shown depending on the device count.
        if (shouldShowSearch(devices.size)) {
            // Visibility depends on the total device count, not the filtered one, so the field
            // stays on screen when the query matches nothing and the user can clear it.
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                singleLine = true,
                label = { Text(stringResource(Res.string.cast_search_placeholder)) },
            )
        }

        when (body) {
            CastSheetBody.Loading -> SearchingRow()
            // Both empty states call onCancel directly; they differ only in their message.
            CastSheetBody.NoDevices -> EmptyBlock(Res.string.cast_no_tvs_found, onCancel)
            CastSheetBody.NoMatches -> EmptyBlock(Res.string.cast_no_tvs_match, onCancel)
            is CastSheetBody.Devices -> {
                // Rows come from the body's filtered devices, not the full list, and the active id
                // marks which row is active; a tap hands that row's device to onSelectDevice.
                castDeviceRows(body.devices, activeCastDeviceId).forEach { row ->
                    CastDeviceItem(row) { onSelectDevice(row.device) }
                }
            }
        }

        // This check takes only the id, so the stop action shows in every body state, even when
        // the active device is filtered out of the list.
        if (hasActiveCastSession(activeCastDeviceId)) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))
            // The text and icon use the error color, and the whole item is clickable and calls
            // onStopCasting.
            ListItem(
                headlineContent = {
                    Text(
                        stringResource(Res.string.cast_stop),
                        color = MaterialTheme.colorScheme.error,
                    )
                },
                modifier = Modifier.clickable(onClick = onStopCasting),
                leadingContent = {
                    Icon(
                        imageVector = ViIcons.stop,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.error,
                    )
                },
            )
        }
    }
}

/** Title row with optional inline loading spinner. */
@Composable
private fun SheetTitleRow(
    title: String,
    showProgress: Boolean,
) {
    // SpaceBetween pushes the spinner to the far end of the row from the title.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
        )
        if (showProgress) {
            // The 20dp size and 2dp stroke match SearchingRow, so both loading indicators look the
            // same.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp,
            )
        }
    }
}

/** Inline "Searching for devices…" row with a spinner. */
@Composable
private fun SearchingRow() {
    // The 12dp spacedBy gap separates the spinner from its label.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        Text(
            text = stringResource(Res.string.cast_searching_devices),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** Empty-state (no TVs / no search match), with a Cancel action. */
@Composable
private fun EmptyBlock(message: StringResource, onCancel: () -> Unit) {
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp)) {
        Text(
            text = stringResource(message),
            style = MaterialTheme.typography.bodyMedium,
        )
        // The full-width button, 12dp below the message, is the only way out of the empty state
        // inside the sheet itself.
        Button(
            onClick = onCancel,
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        ) {
            Text(stringResource(Res.string.cast_cancel))
        }
    }
}

/**
 * Draws one device row. Online status sets the supporting text and its color, isActive tints the
 * TV icon and adds a check mark, and isSelectable decides whether the row reacts to taps.
 */
@Composable
private fun CastDeviceItem(
    row: CastDeviceRow,
    onClick: () -> Unit,
) {
    // When isSelectable is false the clickable is disabled, so onClick never fires and
    // onSelectDevice is not called for that row.
    ListItem(
        headlineContent = {
            Text(
                text = row.device.name,
                style = MaterialTheme.typography.bodyLarge,
            )
        },
        supportingContent = {
            Text(
                text =
                    if (row.device.isOnline) {
                        // The availability label follows only isOnline, separately from whether
                        // the row is the active one.
                        stringResource(Res.string.cast_device_available)
                    } else {
                        stringResource(Res.string.cast_device_offline)
                    },
                style = MaterialTheme.typography.bodySmall,
                color =
                    if (row.device.isOnline) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
            )
        },
        leadingContent = {
            Icon(
                imageVector = ViIcons.tv,
                contentDescription = null,
                tint =
                    if (row.isActive) {
                        // Only the active row gets the primary tint; all others use
                        // onSurfaceVariant.
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
            )
        },
        trailingContent = {
            if (row.isActive) {
                // The TV icon has no content description, so this check mark's description is the
                // only spoken cue for the active device.
                Icon(
                    imageVector = ViIcons.checkCircle,
                    contentDescription = stringResource(Res.string.cast_device_active),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        },
        modifier =
            Modifier.clickable(
                enabled = row.isSelectable,
                onClick = onClick,
            ),
    )
}
