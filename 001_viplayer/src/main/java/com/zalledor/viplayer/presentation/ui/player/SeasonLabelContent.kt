/*
 * Draws a season's label as a composable lambda: padded text built from the season_label resource
 * and the season number, colored by a boolean focus flag. Reading the flag during composition
 * makes any change to it recompose the text.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.model.SeasonModel
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.season_label
import org.jetbrains.compose.resources.stringResource

/**
 * Implements the composable function type, so an instance fits any parameter that expects
 * composable content.
 */
internal class SeasonLabelContent(
    private val season: SeasonModel,
    private val focusedDelegate: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text =
                stringResource(
                    Res.string.season_label,
                    season.seasonNumber,
                ),
            modifier = Modifier.padding(14.dp),
            color =
                if (focusedDelegate.value) {
                    // This color is used while focused, and plain white otherwise.
                    MaterialTheme.colorScheme.onPrimary
                } else {
                    Color.White
                },
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
