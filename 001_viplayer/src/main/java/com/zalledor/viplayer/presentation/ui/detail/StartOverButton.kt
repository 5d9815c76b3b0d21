/*
 * Declares the progress threshold used by the episode rows and an outlined Start Over button with
 * a play icon and a bold label. The button has a configurable height and a minimum width of 140
 * dp.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Playback progress, in milliseconds, above which an episode counts as started.
const val RESUME_POSITION_THRESHOLD_MS = 1000L

@Composable
fun StartOverButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    height: Dp = 50.dp
) {
    // The focus requester is attached only when one is passed. Otherwise an empty Modifier leaves
    // the chain unchanged, so callers without focus handling can omit it.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .height(height)
            .then(focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier)
            .widthIn(min = 140.dp)
    ) {
        // A null contentDescription marks the icon as decorative for accessibility, because the
        // text beside it names the action.
        Icon(
            Icons.Default.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("Start Over", fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
