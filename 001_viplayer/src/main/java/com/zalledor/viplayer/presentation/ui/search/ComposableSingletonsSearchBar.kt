/*
 * Keeps three composable lambdas as values of one object, so a search bar can reuse the same
 * label, search-icon and clear-icon content instead of building new lambdas. Each lambda only
 * calls a private composable that reads its text from the shared Res strings.
 */
package com.zalledor.viplayer.presentation.ui.search

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.search_clear
import com.zalledor.viplayer.shared.resources.search_label
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsSearchBarKt {
    internal val label: @Composable () -> Unit = { SearchBarLabel() }
    internal val searchIcon: @Composable () -> Unit = { SearchIcon() }
    internal val clearIcon: @Composable () -> Unit = { ClearIcon() }

    @Composable
    private fun SearchBarLabel() {
        Text(
            text = stringResource(Res.string.search_label)
        )
    }

    @Composable
    private fun SearchIcon() {
        // A null contentDescription keeps this icon out of screen-reader output.
        Icon(
            imageVector = SearchIcons.search,
            contentDescription = null
        )
    }

    @Composable
    private fun ClearIcon() {
        // Unlike the search icon, this one is announced to screen readers with the localized
        // search_clear text.
        Icon(
            imageVector = SearchIcons.clear,
            contentDescription = stringResource(Res.string.search_clear)
        )
    }
}
