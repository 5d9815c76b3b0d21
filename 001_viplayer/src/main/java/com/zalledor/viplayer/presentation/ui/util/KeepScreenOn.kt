/*
 * Ties the screen-wake flag to composition lifetime through a composition-local controller;
 * without a controller it does nothing.
 */
package com.zalledor.viplayer.presentation.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.staticCompositionLocalOf

val LocalKeepScreenOnController = staticCompositionLocalOf<KeepScreenOnController?> { null }

/**
 * Keeps the screen on only while this composable is in the composition and
 * releases it again when it leaves.
 */
@Composable
fun KeepScreenOn() {
    val controller = LocalKeepScreenOnController.current
    // Keyed on controller, so a newly provided controller first runs onDispose for the old one,
    // then turns the flag on.
    DisposableEffect(controller) {
        controller?.setKeepScreenOn(true)
        onDispose { controller?.setKeepScreenOn(false) }
    }
}
