/*
 * Starts Koin once with the shared and desktop modules, and picks the desktop device mode from a
 * system property.
 */
package com.zalledor.viplayer

import com.zalledor.viplayer.di.appModules
import com.zalledor.viplayer.di.desktopModule
import com.zalledor.viplayer.presentation.ui.main.DeviceMode
import org.koin.core.context.startKoin

/**
 * Set before startKoin runs, so every later call to startDesktopKoin returns early.
 */
private var koinStarted = false

fun startDesktopKoin() {
    if (koinStarted) return
    koinStarted = true
    startKoin { modules(appModules + desktopModule) }
}

/**
 * Selects the desktop presentation. Set `-Dviplayer.mode=touch` to run the
 * touch UI; anything else keeps the TV UI.
 */
const val DEVICE_MODE_PROPERTY: String = "viplayer.mode"

private const val TOUCH_MODE_PROPERTY_VALUE: String = "touch"

/**
 * An unset property gives null, which this equals call treats as a mismatch, so TV is chosen;
 * "TOUCH" also matches because case is ignored.
 */
fun desktopDeviceMode(): DeviceMode = if (
    System.getProperty(DEVICE_MODE_PROPERTY).equals(
        other = TOUCH_MODE_PROPERTY_VALUE,
        ignoreCase = true,
    )
) DeviceMode.TOUCH else DeviceMode.TV
