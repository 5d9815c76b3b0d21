/*
 * This is a snapshot of the cast state, plus its callbacks, that is passed to the Compose UI. The
 * @Stable annotation lets Compose skip recomposition when it receives an equal instance. Equality
 * also compares the lambdas by reference.
 */
package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Stable
import com.zalledor.viplayer.cast.LanDevice

@Stable
data class LanCastUiState(
    val isTv: Boolean,
    val isCastEnabled: Boolean,
    val activeCastDeviceId: String?,
    val castDeviceName: String?,
    val devices: List<LanDevice>,
    val showCastSheet: Boolean,
    val isLoadingDevices: Boolean,
    val sheetState: SheetState,
    val onCastClick: () -> Unit,
    val onDismissSheet: () -> Unit,
    val onSelectDevice: (LanDevice) -> Unit,
    val onStopCasting: () -> Unit,
    private val sendPlayImpl: (Int, Boolean, Boolean, Int?, String?, Long?) -> Boolean,
) {
    /**
     * The defaults let non-series callers omit the episode, title and position. Arguments are
     * forwarded positionally to sendPlayImpl, so both parameter orders must stay in sync.
     */
    fun sendPlayIfConnected(
        streamId: Int,
        isLive: Boolean,
        isSeries: Boolean = false,
        episodeId: Int? = null,
        title: String? = null,
        positionMs: Long? = null,
    ): Boolean = sendPlayImpl(streamId, isLive, isSeries, episodeId, title, positionMs)
}
