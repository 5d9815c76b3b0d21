/*
 * Picks the display text for a category. A positive titleRes is mapped to a Compose resource
 * string, and any other value shows the category's own title.
 */
@file:JvmName("CategoryTitleKt")

package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.runtime.Composable
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.category_featured
import com.zalledor.viplayer.shared.resources.category_latest_added
import com.zalledor.viplayer.shared.resources.category_latest_channels
import com.zalledor.viplayer.shared.resources.continue_watching
import com.zalledor.viplayer.shared.resources.live_tv
import com.zalledor.viplayer.shared.resources.movies
import com.zalledor.viplayer.shared.resources.series
import com.zalledor.viplayer.shared.resources.unknown_category
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Only codes above zero go through the resource table, so titleRes 6 shows the movies string,
 * while titleRes 0 or a negative value shows title unchanged. stringResource is composable, so
 * this function can only be called during composition.
 */
@Composable
fun categoryTitle(category: CategoryModel): String =
    category.titleRes.takeIf { it > 0 }?.let { stringResource(categoryTitleResource(it)) }
        ?: category.title

/**
 * Any positive code outside 1..7, such as 8 or 99, falls into the else branch and shows the
 * unknown-category string rather than the category's title.
 */
private fun categoryTitleResource(
    titleRes: Int
): StringResource =
    when (titleRes) {
        CategoryTitle.FEATURED -> Res.string.category_featured
        CategoryTitle.CONTINUE_WATCHING -> Res.string.continue_watching
        CategoryTitle.LATEST_CHANNELS -> Res.string.category_latest_channels
        CategoryTitle.LATEST_ADDED -> Res.string.category_latest_added
        CategoryTitle.LIVE_TV -> Res.string.live_tv
        CategoryTitle.MOVIES -> Res.string.movies
        CategoryTitle.SERIES -> Res.string.series
        else -> Res.string.unknown_category
    }
