/*
 * The search text field: a single-line field with the search label and icon, and a clear button
 * once something is typed. Its label and icons are the shared lambdas of the search bar
 * singletons, so this file declares no composable lambda of its own.
 */
package com.zalledor.viplayer.presentation.ui.search

import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows [query] and reports every edit through [onQueryChange]; the clear button calls [onClear].
 * [isTelevision] changes nothing here: on television the on-screen keyboard feeds the same
 * callbacks, and the field still takes typing from a hardware keyboard.
 */
@Composable
fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    isTelevision: Boolean,
    modifier: Modifier = Modifier,
) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        label = ComposableSingletonsSearchBarKt.label,
        leadingIcon = ComposableSingletonsSearchBarKt.searchIcon,
        trailingIcon = if (query.isNotEmpty()) {
            { IconButton(onClick = onClear, content = ComposableSingletonsSearchBarKt.clearIcon) }
        } else {
            null
        },
        singleLine = true,
    )
}
