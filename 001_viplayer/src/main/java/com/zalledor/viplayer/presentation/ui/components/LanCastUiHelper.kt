/*
 * Turns the cast controller supplied through a composition local into a LanCastUiState and shows
 * that state as a modal bottom-sheet device picker. rememberLanCastUiState copies the controller's
 * current fields and wraps its actions as lambdas. LanCastPickerHost then takes its defaults from
 * that state and opens the sheet only when visible. For the first CastSheetDismissGuardMs after it
 * appears, the sheet ignores its own dismiss requests.
 */
package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.safeGestures
import androidx.compose.foundation.layout.union
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import com.zalledor.viplayer.cast.LanDevice
import com.zalledor.viplayer.presentation.ui.main.isTelevisionDevice
import com.zalledor.viplayer.presentation.ui.util.KeepSystemBarsHiddenInHostWindow
import kotlinx.coroutines.delay

@Composable
fun rememberLanCastUiState(): LanCastUiState {
    // Reads whatever controller is provided above this composable; the values below are copied
    // from it at this composition.
    val controller = LocalLanCastController.current
    val isTv = isTelevisionDevice()
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    return LanCastUiState(
        isTv = isTv,
        isCastEnabled = controller.isCastEnabled,
        activeCastDeviceId = controller.activeCastDeviceId,
        castDeviceName = controller.castDeviceName,
        devices = controller.devices,
        showCastSheet = controller.showCastSheet,
        isLoadingDevices = controller.isLoadingDevices,
        sheetState = sheetState,
        onCastClick = { controller.onCastClick() },
        onDismissSheet = { controller.onDismissSheet() },
        onSelectDevice = { controller.onSelectDevice(it) },
        onStopCasting = { controller.onStopCasting() },
        sendPlayImpl = { streamId, isLive, isSeries, episodeId, title, positionMs ->
            controller.sendPlayIfConnected(streamId, isLive, isSeries, episodeId, title, positionMs)
        },
    )
}

/**
 * Length in milliseconds of the dismiss guard in LanCastPickerHost.
 */
const val CastSheetDismissGuardMs = 500L

/**
 * Static local: if the provided controller changes, the whole subtree below recomposes. Reads with
 * no provider above get NoOpLanCastController.
 */
val LocalLanCastController: ProvidableCompositionLocal<LanCastController> = staticCompositionLocalOf<LanCastController> {
    NoOpLanCastController
}

/**
 * Host-level cast picker shown as a modal bottom sheet. Hidden on [LanCastUiState.isTv] by default.
 */
@Composable
fun LanCastPickerHost(
    castUiState: LanCastUiState,
    visible: Boolean = !castUiState.isTv && castUiState.showCastSheet,
    onDismissRequest: () -> Unit = castUiState.onDismissSheet,
    onSelectDevice: (LanDevice) -> Unit = castUiState.onSelectDevice,
    onStopCasting: () -> Unit = castUiState.onStopCasting,
    /**
     * Keep system bars hidden while the modal sheet is open.
     */
    hideHostWindowSystemBars: Boolean = false,
) {
    // Returning here drops the remembered guard state, so each new showing starts with
    // suppressDismiss true again.
    if (!visible) return

    // Dismiss requests are ignored for a short time after the sheet appears.
    var suppressDismiss by remember { mutableStateOf(true) }
    // Keyed on Unit, so it runs once per entry into composition. Example: a dismiss at 200 ms is
    // dropped, one at 600 ms is passed on.
    LaunchedEffect(Unit) {
        delay(CastSheetDismissGuardMs)
        suppressDismiss = false
    }

    val handleDismiss = {
        if (!suppressDismiss) onDismissRequest()
    }

    // Content is padded only at the bottom, by whichever is larger of the safe-drawing and
    // safe-gesture insets.
    ModalBottomSheet(
        onDismissRequest = handleDismiss,
        sheetState = castUiState.sheetState,
        contentWindowInsets = {
            WindowInsets.safeDrawing
                .union(WindowInsets.safeGestures)
                .only(WindowInsetsSides.Bottom)
        },
    ) {
        // Called inside the sheet content, so it is active only while the sheet is shown.
        if (hideHostWindowSystemBars) {
            KeepSystemBarsHiddenInHostWindow()
        }
        // This onCancel is given onDismissRequest directly, so dismissing from the sheet's own
        // content skips the guard.
        CastDeviceSheet(
            devices = castUiState.devices,
            activeCastDeviceId = castUiState.activeCastDeviceId,
            isLoading = castUiState.isLoadingDevices,
            onSelectDevice = onSelectDevice,
            onStopCasting = onStopCasting,
            onCancel = onDismissRequest,
        )
    }
}
