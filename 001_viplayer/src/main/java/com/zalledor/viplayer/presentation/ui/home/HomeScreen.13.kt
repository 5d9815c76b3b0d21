/*
 * Shows the home screen's error state and, from a nullable HomeScreenModel, decides whether remote
 * data is still loading or an error should be shown. Both extension helpers read the same
 * errorMessage field, so a non-blank error turns loading off and supplies the text that
 * HomeErrorState displays. HomeErrorState centers a title, the message and a button that hands
 * control back through its callback. A preview composable renders the stateless screen with fixed
 * values.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.presentation.model.HomeScreenModel
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.home_load_error_action
import com.zalledor.viplayer.shared.resources.home_load_error_title
import org.jetbrains.compose.resources.stringResource

@Composable
fun HomeScreenPreview() {
    // The coroutine scope comes from rememberCoroutineScope, so it lives only as long as this
    // preview's composition.
    HomeScreenStateless(
        null,
        rememberCoroutineScope(),
        emptyList(),
        100,
        true,
        null,
        true
    )
}

// True while no error is set and at least one of channels, VOD or series is still loading.
private fun HomeScreenModel?.isRemoteLoading(): Boolean {
    // A null model counts as not loading. For example, errorMessage "timeout" with isVodLoaded
    // false returns false, because an error overrides loading.
    return this != null && errorMessage.isNullOrBlank() &&
        (!isChannelLoaded || !isVodLoaded || !isSeriesLoaded)
}

private fun HomeScreenModel?.errorMessageOrNull(): String? {
    // Blank or whitespace-only messages become null, which matches the isNullOrBlank check used
    // for loading.
    return this?.errorMessage?.takeIf { it.isNotBlank() }
}

@Composable
private fun HomeErrorState(message: String, onOpenIptvSelection: () -> Unit) {
    Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(Res.string.home_load_error_title),
                fontSize = 24.sp,
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
            // Long error text is cut at four lines and ends with an ellipsis.
            Text(
                text = message,
                color = Color.LightGray,
                maxLines = 4,
                overflow = TextOverflow.Ellipsis
            )
            // The button only calls the callback it was given and navigates nowhere itself.
            Button(onClick = onOpenIptvSelection) {
                Text(stringResource(Res.string.home_load_error_action))
            }
        }
    }
}
