/*
 * Describes one Home shortcut: its label, its icon and its click callback.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.ui.graphics.vector.ImageVector

internal data class QuickAction(
	val title: String,
	val icon: ImageVector,
	val onClick: () -> Unit,
)
