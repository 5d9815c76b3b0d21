/*
 * Type tags stored in MpvRenderParam.type when building render parameter arrays.
 */
package com.zalledor.viplayer.core.player.mpv

object MpvRenderParamType {
    const val API_TYPE = 1
    const val SW_SIZE = 17
    const val SW_FORMAT = 18
    const val SW_STRIDE = 19
    const val SW_POINTER = 20
}
