/*
 * Animates the detail pane 220 pixels back toward its top, suspending until the scroll finishes.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

internal suspend fun scrollDetailUp(detailScrollState: ScrollState) {
    detailScrollState.animateScrollBy(-220f)
}
