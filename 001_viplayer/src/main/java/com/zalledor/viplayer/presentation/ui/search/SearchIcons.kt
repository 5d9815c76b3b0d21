/*
 * Private aliases map the search and clear actions to shared ViIcons vectors, which are read again
 * on every access.
 */
package com.zalledor.viplayer.presentation.ui.search

import androidx.compose.ui.graphics.vector.ImageVector
import com.zalledor.viplayer.core.ViIcons

internal object SearchIcons {
    val search: ImageVector get() = ViIcons.search
    val clear: ImageVector get() = ViIcons.close
}
