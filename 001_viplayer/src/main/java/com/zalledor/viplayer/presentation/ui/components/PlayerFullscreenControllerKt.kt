@file:JvmName("PlayerFullscreenControllerKt")

package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * CompositionLocal for accessing the fullscreen controller. Default value is null (no provider
 * available).
 */
val LocalPlayerFullscreenController = staticCompositionLocalOf<PlayerFullscreenController?> { null }
