/*
 * Lets shared Compose code draw a banner through an implementation-supplied composable.
 */
package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Seam for a platform-native banner-ad view.
 */
interface BannerAdRenderer {
    @Composable
    fun Banner(modifier: Modifier)
}
