/*
 * Holds a reusable composable lambda for a lazy-list item that shows the offline-cache caption in
 * small, muted text.
 */
package com.zalledor.viplayer.presentation.ui.sports

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.sports_offline_cached
import org.jetbrains.compose.resources.stringResource

/**
 * Caption item shown when the events come from the offline cache.
 */
internal object ComposableSingletons {
    /**
     * As an object property it is created once, so every caller gets the same lambda; the string
     * resource is read during composition, drawn in the theme's onSurfaceVariant color at 11 sp
     * with 4 dp of bottom padding.
     */
    val sportsOfflineCachedItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.sports_offline_cached),
            modifier = Modifier.padding(bottom = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 11.sp
        )
    }
}
