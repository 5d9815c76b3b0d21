/*
 * Renders the home content as one bold heading plus a horizontally scrolling row per category,
 * with row items built by categoryRowContent. A null or empty list shows three placeholder rows
 * instead. The callback is handed on with each category.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.HomeScreenModel

// Lists each category as a title above a row of cards; without categories, placeholders are shown.
@Composable
fun ContentSection(
    state: HomeScreenModel? = null,
    categories: List<CategoryModel>? = listOf(),
    cardWidth: Int,
    callback: (ChannelScreenModel) -> Unit
) = if (categories.isNullOrEmpty()) {
    // Placeholders go straight into the caller's layout, outside the Column below, so the parent
    // decides how they stack.
    CreateCategoryPlaceholder(cardWidth = cardWidth)
    CreateCategoryPlaceholder(cardWidth = cardWidth)
    CreateCategoryPlaceholder(cardWidth = cardWidth)
} else {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Headings and rows follow list order, one pair per category.
        categories.forEach { category: CategoryModel ->
            Text(
                modifier = Modifier.padding(bottom = 8.dp),
                text = category.title.ifBlank {
                    // Used only when the title is blank or whitespace.
                    categoryTitle(category)
                },
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Passing this gives categoryRowContent the LazyListScope it needs to add items to
                // this row.
                categoryRowContent(category, cardWidth, callback, this)
            }
        }
    }
}
