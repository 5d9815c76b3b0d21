/*
 * Every member returns a fixed value, and as a singleton one shared instance serves all callers.
 * Screens bound to it therefore always show casting off, an empty device list and a closed sheet,
 * and no call changes that state.
 */
package com.zalledor.viplayer.presentation.ui.components

import com.zalledor.viplayer.cast.LanDevice

/**
 * No-op [LanCastController]: casting is reported as unsupported, there are no devices, every
 * action does nothing and [sendPlayIfConnected] always returns false.
 */
object NoOpLanCastController : LanCastController {
    override fun isCastSupported(): Boolean = false
    override val isCastEnabled: Boolean = false
    override val activeCastDeviceId: String? = null
    override val castDeviceName: String? = null
    override val devices: List<LanDevice> = emptyList()
    override val showCastSheet: Boolean = false
    override val isLoadingDevices: Boolean = false
    override fun onCastClick() {}
    override fun onDismissSheet() {}
    override fun onStopCasting() {}
    override fun onSelectDevice(device: LanDevice) {}
    /**
     * The arguments are ignored, and nothing is sent. The false result tells the caller that no
     * connected device took the playback request.
     */
    override fun sendPlayIfConnected(
        streamId: Int,
        isLive: Boolean,
        isSeries: Boolean,
        episodeId: Int?,
        title: String?,
        positionMs: Long?,
    ): Boolean = false
}
