/*
 * Draws a cast icon button whose look follows the cast state. While casting it shows the connected
 * icon in the theme's primary tint, with a description that names the device. Otherwise it shows
 * the plain icon in the caller's tint.
 */
package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.cast_cd_casting_active
import com.zalledor.viplayer.shared.resources.cast_cd_idle
import org.jetbrains.compose.resources.stringResource

/**
 * Top-bar button for LAN cast on the current media. Renders nothing on TV or
 * when the current [LanCastController] does not support casting.
 */
@Composable
fun CastActionButton(
    isTv: Boolean,
    isCastEnabled: Boolean,
    castDeviceName: String?,
    onCastClick: () -> Unit,
    modifier: Modifier = Modifier,
    idleTint: Color = MaterialTheme.colorScheme.onSurface,
) {
    if (isTv) return
    // The controller comes from a composition local, so the support check uses whichever
    // controller the enclosing tree provides.
    val lanCastController = LocalLanCastController.current
    if (!lanCastController.isCastSupported()) return
    IconButton(
        onClick = onCastClick,
        modifier = modifier,
    ) {
        Icon(
            imageVector = if (isCastEnabled) ViIcons.castConnected else ViIcons.cast,
            contentDescription = if (isCastEnabled) {
                // A null device name becomes an empty string in the description.
                stringResource(Res.string.cast_cd_casting_active, castDeviceName.orEmpty())
            } else {
                stringResource(Res.string.cast_cd_idle)
            },
            tint = if (isCastEnabled) MaterialTheme.colorScheme.primary else idleTint,
        )
    }
}
