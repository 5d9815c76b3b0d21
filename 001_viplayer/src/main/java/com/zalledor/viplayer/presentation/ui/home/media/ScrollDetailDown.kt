/*
 * Animates the detail pane 220 pixels further down, suspending until the scroll finishes.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

internal suspend fun scrollDetailDown(detailScrollState: ScrollState) {
    detailScrollState.animateScrollBy(220f)
}
