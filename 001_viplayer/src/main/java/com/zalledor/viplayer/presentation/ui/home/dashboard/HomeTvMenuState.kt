/*
 * Holds one global open-menu flag; because it is a singleton, every Home screen instance reads and
 * writes the same value.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Process-wide "an overlay menu is open on Home" flag, held as snapshot state
 * so that composables reading it are updated when it changes.
 */
object HomeTvMenuState {
	var visible by mutableStateOf(false)
}
