/*
 * These are the states the cast sheet body can take, chosen by castSheetBody; only Devices carries
 * the filtered list.
 */
package com.zalledor.viplayer.presentation.ui.components

import com.zalledor.viplayer.cast.LanDevice

internal sealed interface CastSheetBody {
    data object Loading : CastSheetBody
    data object NoDevices : CastSheetBody
    data object NoMatches : CastSheetBody
    data class Devices(val devices: List<LanDevice>) : CastSheetBody
}
