/*
 * Supplies two reusable composable lambdas for the sports event slider: a loading placeholder row
 * whose card width follows the container width, and the text for the "see all" button.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.sports_see_all
import org.jetbrains.compose.resources.stringResource

/**
 * Each lambda is a property of an object, so it is created once and the same instance is handed
 * out on every use.
 */
internal object ComposableSingletonsSportsEventSliderKt {

    // Skeleton row shown while sports events are loading.
    internal val skeletonRow: @Composable BoxWithConstraintsScope.() -> Unit = {
        // Card width is 78% of the available width, kept between 280 dp and 520 dp.
        val cardWidth = (maxWidth * 0.78f).coerceIn(280.dp, 520.dp)
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            contentPadding = PaddingValues(horizontal = 2.dp)
        ) {
            // Two placeholder cards are shown. For example, a 400 dp container gives 312 dp cards,
            // while a 300 dp container gives 234 dp, which is raised to 280 dp.
            items(2) {
                // Both cards share the same width, so the placeholders line up evenly.
                SkeletonTouchCard(cardWidth)
            }
        }
    }

    // Label of the "see all" text button.
    internal val seeAllLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.sports_see_all))
    }
}
