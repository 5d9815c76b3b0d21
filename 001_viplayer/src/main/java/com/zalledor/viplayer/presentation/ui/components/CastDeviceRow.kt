/*
 * Pairs a LAN device with its active and selectable flags.
 */
package com.zalledor.viplayer.presentation.ui.components

import com.zalledor.viplayer.cast.LanDevice

data class CastDeviceRow(
    val device: LanDevice,
    val isActive: Boolean,
    val isSelectable: Boolean,
)
