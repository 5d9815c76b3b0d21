/*
 * Reads the series view model's category state in Compose and draws nothing while that list is
 * empty.
 */
package com.zalledor.viplayer.presentation.ui.home.series

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SeriesScreen(viewModel: SeriesViewModel = koinViewModel()) {
    val categories by viewModel.state.collectAsState()

    if (categories.isEmpty()) return

}
