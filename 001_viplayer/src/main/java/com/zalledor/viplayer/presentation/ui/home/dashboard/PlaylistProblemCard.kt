/*
 * Renders a warning banner for a playlist problem, with a retry button and an edit-playlist
 * button. Inside a BoxWithConstraints, one composable builds three local slot lambdas (icon, copy
 * and actions) and then arranges them according to the measured width. The isTv flag only scales
 * sizes, padding and typography. The retrying flag swaps the retry label for a spinner and
 * disables that button. The editFocus parameter lets callers move focus to the edit button, and
 * both callbacks are passed straight through to the buttons.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.playlist_problem_action
import com.zalledor.viplayer.shared.resources.playlist_problem_body
import com.zalledor.viplayer.shared.resources.playlist_problem_title
import com.zalledor.viplayer.shared.resources.retry
import org.jetbrains.compose.resources.stringResource

/**
 * Playlist-problem banner. When narrower than 600dp the actions are placed
 * below the icon and copy; otherwise everything is rendered in a single row
 * (icon + copy + actions). Tinted with `errorContainer` and shows the
 * `warning` icon.
 */
@Composable
fun PlaylistProblemCard(
    problem: PlaylistProblem,
    onEditPlaylist: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    isTv: Boolean = false,
    retrying: Boolean = false,
    editFocus: FocusRequester? = null,
) {
    // The same shape is used by both clip and border, so the tinted fill and the outline follow
    // identical corners; clipping before background keeps the fill inside the rounded edge.
    val shape = RoundedCornerShape(if (isTv) 18.dp else 14.dp)
    // The caller's modifier comes first in the chain, so anything it sets (such as outer padding)
    // applies outside the fill and border.
    val cardModifier = modifier
        .fillMaxWidth()
        .clip(shape)
        .background(MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.55f))
        .border(
            width = 1.dp,
            color = MaterialTheme.colorScheme.error.copy(alpha = 0.45f),
            shape = shape,
        )

    // Padding is chained after the border, so the border stays on the card's outer edge while the
    // content is inset.
    BoxWithConstraints(
        modifier = cardModifier.padding(
            horizontal = if (isTv) 22.dp else 14.dp,
            vertical = if (isTv) 18.dp else 12.dp,
        ),
    ) {
        // maxWidth is measured inside the padding, so the threshold applies to content width; for
        // example, a 620dp phone card has 620 − 2×14 = 592dp of content and therefore stacks.
        val stacked = maxWidth < 600.dp
        val isTvLayout = isTv
        val iconSize = if (isTvLayout) 48.dp else 38.dp

        // The content description is null, so accessibility services skip the icon; the title text
        // carries the meaning.
        val icon: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .size(iconSize)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.error.copy(alpha = 0.18f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = ViIcons.warning,
                    contentDescription = null,
                    modifier = Modifier.size(if (isTvLayout) 26.dp else 20.dp),
                    tint = MaterialTheme.colorScheme.error,
                )
            }
        }

        // Copy takes a Modifier parameter so the caller can pass Modifier.weight(1f), which is
        // only available inside a RowScope and cannot be applied from within the Column.
        val copy: @Composable (Modifier) -> Unit = { modifier ->
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(if (isTvLayout) 4.dp else 2.dp),
            ) {
                Text(
                    text = stringResource(Res.string.playlist_problem_title),
                    style = if (isTvLayout) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // The stacked layout allows three lines instead of two, because the narrower width
                // would otherwise cut the body text sooner.
                Text(
                    text = stringResource(Res.string.playlist_problem_body),
                    style = if (isTvLayout) MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 18.sp, lineHeight = 26.sp,
                    ) else MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onErrorContainer.copy(alpha = 0.85f),
                    maxLines = if (stacked) 3 else 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // The reason chip is drawn only when a reason is present; it stays on one line and
                // is capped in width so long messages end with an ellipsis instead of stretching
                // the card.
                problem.reason?.let { reason ->
                    Text(
                        text = reason,
                        modifier = Modifier
                            .widthIn(max = if (isTvLayout) 520.dp else 220.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colorScheme.error.copy(alpha = 0.22f))
                            .padding(horizontal = 8.dp, vertical = 3.dp),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }

        val actions: @Composable () -> Unit = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(if (isTvLayout) 8.dp else 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The button is disabled while retrying, so repeated taps cannot call onRetry
                // again; the spinner replaces the label inside the same button, so the row's
                // layout keeps its place.
                TextButton(onClick = onRetry, enabled = !retrying) {
                    if (retrying) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(if (isTvLayout) 20.dp else 16.dp),
                            strokeWidth = 2.dp,
                            color = MaterialTheme.colorScheme.onErrorContainer,
                        )
                    } else {
                        Text(
                            text = stringResource(Res.string.retry),
                            color = MaterialTheme.colorScheme.onErrorContainer,
                        )
                    }
                }
                // The FocusRequester is attached only when one is given; requestFocus on it works
                // only once this button has been composed, so callers must request focus after the
                // card is shown.
                Button(
                    onClick = onEditPlaylist,
                    modifier = if (editFocus != null) Modifier.focusRequester(editFocus) else Modifier,
                ) { Text(stringResource(Res.string.playlist_problem_action)) }
            }
        }

        // In stacked mode the icon and copy share a row, and the actions sit below them, aligned
        // to the start edge.
        if (stacked) {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    icon()
                    copy(Modifier.weight(1f))
                }
                actions()
            }
        } else {
            // Weighted children are measured after unweighted ones, so the icon and actions get
            // their natural width first and the copy takes what remains, which pushes the actions
            // to the trailing edge.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(if (isTvLayout) 18.dp else 12.dp),
            ) {
                icon()
                copy(Modifier.weight(1f))
                actions()
            }
        }
    }
}
