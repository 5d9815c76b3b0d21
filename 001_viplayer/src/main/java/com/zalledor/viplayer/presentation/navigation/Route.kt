package com.zalledor.viplayer.presentation.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Marker interface for all navigation keys that should be saved in [SavedState].
 * Implementing [NavKey] allows these objects to be used as back stack entries.
 */
@Serializable
sealed interface Route : NavKey
