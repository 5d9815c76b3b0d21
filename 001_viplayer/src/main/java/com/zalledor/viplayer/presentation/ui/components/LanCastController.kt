/*
 * A screen reads this state to drive the cast button and the device sheet, forwards user actions
 * through the callbacks, and hands playback to a device through sendPlayIfConnected.
 */
package com.zalledor.viplayer.presentation.ui.components

import com.zalledor.viplayer.cast.LanDevice

interface LanCastController {
    val isCastEnabled: Boolean
    val activeCastDeviceId: String?
    val castDeviceName: String?
    val devices: List<LanDevice>
    val showCastSheet: Boolean
    val isLoadingDevices: Boolean

    /**
     * It defaults to true, so an implementer overrides it only to report that casting is
     * unsupported.
     */
    fun isCastSupported(): Boolean = true

    fun onCastClick()

    fun onDismissSheet()

    fun onSelectDevice(device: LanDevice)

    fun onStopCasting()

    fun sendPlayIfConnected(
        streamId: Int,
        isLive: Boolean,
        isSeries: Boolean,
        episodeId: Int?,
        title: String?,
        positionMs: Long?,
    ): Boolean
}
