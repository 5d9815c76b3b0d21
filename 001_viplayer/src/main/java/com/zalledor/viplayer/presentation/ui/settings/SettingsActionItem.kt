/*
 * Bundles an icon, title and subtitle string resources, and a click callback, for one settings
 * action row.
 */
package com.zalledor.viplayer.presentation.ui.settings

import androidx.compose.ui.graphics.vector.ImageVector
import org.jetbrains.compose.resources.StringResource

private data class SettingsActionItem(
    val icon: ImageVector,
    val titleRes: StringResource,
    val subtitleRes: StringResource,
    val onClick: () -> Unit
)
