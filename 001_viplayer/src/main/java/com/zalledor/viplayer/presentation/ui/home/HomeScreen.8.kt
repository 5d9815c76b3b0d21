/*
 * Renders a channel's header block: a one-line bold title, a metadata row filled only when the
 * channel has a detail object, and a description that always takes four lines. Data flows one way
 * from the ChannelScreenModel into Text elements, and nothing is stored or changed. Blank metadata
 * strings are skipped, so the row shrinks instead of leaving gaps. The description prefers the
 * channel's own non-blank text, then the detail's, then an empty string.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.minutes_label
import org.jetbrains.compose.resources.stringResource

// Lays out a channel's name, its rating, release date, runtime, cast and description.
@Composable
fun ShowInfo(channel: ChannelScreenModel){
    // focusable() lets the whole block receive focus as a single unit.
    Column(
        modifier = Modifier
            .focusable()
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null name shows as an empty string, cut to one line with an ellipsis.
        Text(
            text = channel.name ?: "",
            color = Color.White,
            fontSize = 32.sp,
            fontWeight = FontWeight.ExtraBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Meta Info Row
        Row(
            modifier = Modifier.padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null detail the Row has no children but still takes its 8dp vertical padding.
            // When detail exists, the release date is always shown, even if blank.
            channel.detail?.let { detail ->
                // Rating
                val rating = detail.rating.run {
                    // Hides the rating when it is blank or exactly the string "-1.0". For example,
                    // "7.5" passes and "-1" also passes, since only that exact text is filtered.
                    if (isNotBlank() && this != "-1.0") this else null
                }
                // Here `it` equals detail.rating, so the label below shows the same value with a
                // star appended, for example "7.5 ★".
                rating?.let {
                    Text(
                        text = "${detail.rating} ★",
                        color = MaterialTheme.colorScheme.tertiary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // Release date
                Text(
                    text = detail.releaseDate,
                    color = Color.LightGray,
                    fontSize = 16.sp
                )
                // Duration
                if (detail.episodeRunTime.isNotBlank()) {
                    // The bordered Box draws the runtime as a small outlined badge.
                    Box(
                        modifier = Modifier
                            .border(1.dp, Color.LightGray, RoundedCornerShape(4.dp))
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The runtime string, such as "45", is passed as the format argument of
                        // minutes_label.
                        Text(
                            text = stringResource(Res.string.minutes_label, detail.episodeRunTime),
                            color = Color.LightGray,
                            fontSize = 12.sp
                        )
                    }
                }
                // Cast, first three names
                if (detail.cast.isNotBlank()) {
                    // Splits on commas, keeps at most the first three pieces and rejoins them with
                    // ", ". Pieces are not trimmed, so "A, B,C,D" gives "A,  B, C". Fewer than
                    // three names show as they are.
                    Text(
                        text = detail.cast.split(",").take(3).joinToString(", "),
                        color = Color.LightGray,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }

        // Overview
        Text(
            text = channel.description?.takeIf { it.isNotBlank() } ?: channel.detail?.description ?: "",
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 14.sp,
            lineHeight = 22.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            minLines = 4
        )
    }
}
