/*
 * Lets composables call a system-bar hiding lambda supplied by the host window; by default it does
 * nothing.
 */
package com.zalledor.viplayer.presentation.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

val LocalHostWindowSystemBarsHider = staticCompositionLocalOf<@Composable () -> Unit> {
    {}
}

@Composable
fun KeepSystemBarsHiddenInHostWindow() {
    LocalHostWindowSystemBarsHider.current()
}
