/*
 * Draws a loading skeleton for one category section: a shimmering, full-width column holding an
 * empty bold title line above a horizontal lazy row. The row's contents come from
 * createCategoryPlaceholderItems, which receives the card width and the row's list scope.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.presentation.ui.detail.shimmer

// Placeholder for a row of category cards: a shimmering column holding a
// blank title and a lazy row of placeholder items.
@Composable
fun CreateCategoryPlaceholder(cardWidth: Int) {
    // Shimmer comes first in the chain, so it wraps the full-width bounds, padding included.
    Column(
        modifier = Modifier
            .shimmer()
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start, // Aligns content to the start
    ) {
        // The title line is bold at 18sp, with 8dp below it.
        Text(
            text = "",
            modifier = Modifier.padding(bottom = 8.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The row's own list scope goes in as this, so the helper can add the placeholder
            // entries to this row.
            createCategoryPlaceholderItems(cardWidth, this)
        }
    }
}
