/*
 * Exposes the device mode through composition locals, where an unset mode reads as TOUCH and
 * remote-key support defaults to true.
 */
@file:JvmName("DeviceModeKt")

package com.zalledor.viplayer.presentation.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Null means nothing was provided; being static, a changed value recomposes the whole provided
 * subtree.
 */
val LocalDeviceMode = staticCompositionLocalOf<DeviceMode?> { null }

// Falls back to TOUCH when no mode has been provided.
@Composable
fun currentDeviceMode(): DeviceMode = LocalDeviceMode.current ?: DeviceMode.TOUCH

@Composable
fun isTelevisionDevice(): Boolean {
    val explicit = LocalDeviceMode.current
    // Both paths agree: TV gives true, and otherwise the fallback turns null into TOUCH, giving
    // false.
    return if (explicit == DeviceMode.TV) true else currentDeviceMode() == DeviceMode.TV
}

val LocalTvRemoteKeysSupported = staticCompositionLocalOf { true }
