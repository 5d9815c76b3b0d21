/*
 * Provides a composition local for a nullable DesktopPlayerChromeHost, which reads as null when
 * nothing provides it.
 */
package com.zalledor.viplayer.core.player

import androidx.compose.runtime.staticCompositionLocalOf

val LocalDesktopPlayerChromeHost = staticCompositionLocalOf<DesktopPlayerChromeHost?> { null }

/** Auto-hide delay for the desktop custom overlay. */
private const val CUSTOM_OVERLAY_HIDE_MS = 4000L
