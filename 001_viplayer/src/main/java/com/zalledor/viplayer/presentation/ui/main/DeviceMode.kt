/*
 * Two device modes, TV and TOUCH, that composables branch on.
 */
package com.zalledor.viplayer.presentation.ui.main

enum class DeviceMode {
    TV,
    TOUCH
}
