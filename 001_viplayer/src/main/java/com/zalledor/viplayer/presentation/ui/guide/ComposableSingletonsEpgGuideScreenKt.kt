package com.zalledor.viplayer.presentation.ui.guide

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas of the EPG guide screen, stored once instead of being recreated.
 */
internal object ComposableSingletonsEpgGuideScreenKt {

    /**
     * White back-arrow glyph label.
     */
    var backGlyph: @Composable() (() -> Unit) = {
        androidx.compose.material3.Text(
            text = "\u2039",
            color = androidx.compose.ui.graphics.Color.White,
            style = MaterialTheme.typography.headlineMedium
        )
    }

    /**
     * List item shown when the source has no programme data.
     */
    var noProgrammeData: @Composable() LazyItemScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = "No programme data for this source. Channels are still available to watch.",
            modifier = androidx.compose.ui.Modifier
                .padding(
                    horizontal = 4.dp,
                    vertical = 4.dp
                ),
            color = androidx.compose.ui.graphics.Color.White
                .copy(
                    alpha = 0.7f
                ),
            style = MaterialTheme.typography.bodySmall
        )
    }
}
