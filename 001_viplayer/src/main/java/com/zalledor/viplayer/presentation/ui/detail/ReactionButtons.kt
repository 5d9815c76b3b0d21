/*
 * Renders a like and a dislike icon button side by side and passes taps up to the caller.
 * ReactionButtons keeps no state of its own. It marks a button selected by comparing the given
 * reaction with Like or Dislike, so null selects neither. A tap only calls onReact with that
 * button's value, so the highlight changes only once the caller passes a new reaction back in.
 * ReactionButton turns the selected flag into a primary-colored tint and a faint rounded
 * highlight.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.domain.model.ReactionValue
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.reaction_dislike
import com.zalledor.viplayer.shared.resources.reaction_like

import org.jetbrains.compose.resources.stringResource

/**
 * Like / Dislike toggle pair. A tap reports the chosen value via [onReact]; the caller reflects
 * the current state in [reaction].
 */
@Composable
fun ReactionButtons(
    reaction: ReactionValue?,
    onReact: (ReactionValue) -> Unit,
    modifier: Modifier = Modifier,
    /** true = Color.White idle tint; false = the theme's onBackground color. */
    light: Boolean = true,
    size: Int = 24,
) {
    val idleTint = if (light) Color.White else MaterialTheme.colorScheme.onBackground
    // Both buttons share one shape so that the clip and the highlight behind each icon have the
    // same rounded corners.
    val shape = RoundedCornerShape(10.dp)
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
        ReactionButton(
            icon = ViIcons.thumbUp,
            description = stringResource(Res.string.reaction_like),
            selected = reaction == ReactionValue.Like,
            onClick = { onReact(ReactionValue.Like) },
            idleTint = idleTint,
            shape = shape,
            size = size,
        )
        // Tapping the button that is already selected calls onReact with the same value again, and
        // it is up to the caller whether that clears the reaction.
        ReactionButton(
            icon = ViIcons.thumbDown,
            description = stringResource(Res.string.reaction_dislike),
            selected = reaction == ReactionValue.Dislike,
            onClick = { onReact(ReactionValue.Dislike) },
            idleTint = idleTint,
            shape = shape,
            size = size,
        )
    }
}

@Composable
private fun ReactionButton(
    icon: ImageVector,
    description: String,
    selected: Boolean,
    onClick: () -> Unit,
    idleTint: Color,
    shape: RoundedCornerShape,
    size: Int,
) {
    // Selected tint is the theme's primary color.
    val tint = if (selected) MaterialTheme.colorScheme.primary else idleTint
    // Modifier order matters here. Clip comes before background so the highlight is rounded, and
    // clickable comes before padding so the padding is tappable. With the default size of 24, each
    // button is 44 by 40 dp: 24 plus 10 and 10 wide, 24 plus 8 and 8 tall.
    Icon(
        icon,
        contentDescription = description,
        modifier = Modifier
            .clip(shape)
            .background(if (selected) tint.copy(alpha = 0.16f) else Color.Transparent)
            .clickable { onClick() }
            .padding(horizontal = 10.dp, vertical = 8.dp)
            .size(size.dp),
        tint = tint,
    )
}
