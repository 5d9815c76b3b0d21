/*
 * Single-method contract; KeepScreenOn calls it with true on entry and false on disposal.
 */
package com.zalledor.viplayer.presentation.ui.util

/** Platform-specific screen-wake side effect exposed to shared presentation code. */
interface KeepScreenOnController {
    fun setKeepScreenOn(keepScreenOn: Boolean)
}
