/*
 * Fixed colors that some screens use directly instead of reading them from the MaterialTheme
 * color scheme: an accent for selection marks and a text color for labels drawn over dark images.
 */
package com.zalledor.viplayer.presentation.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Accent of selection marks, such as the underline of the selected TV header button; the tertiary
 * color of the default palette (MIDNIGHT).
 */
val TertiaryLight = Color(0xFFD0BCFE)

/**
 * Text color for labels drawn over the dark gradient of content cards.
 */
val onPrimaryLight = Color(0xFFFFFFFF)
