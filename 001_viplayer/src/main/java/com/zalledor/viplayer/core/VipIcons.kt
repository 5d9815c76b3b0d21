/*
 * Maps player icon names onto ViIcons, so Replay is drawn with the Refresh vector and Pause with
 * the Pause vector.
 */
package com.zalledor.viplayer.core

import androidx.compose.ui.graphics.vector.ImageVector

object VipIcons {

    val Replay: ImageVector get() = ViIcons.Refresh
    val Pause: ImageVector get() = ViIcons.Pause

}
