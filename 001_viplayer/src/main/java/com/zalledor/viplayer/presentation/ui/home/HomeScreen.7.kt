/*
 * Draws compact mobile header tabs, each an icon over a one-line label. HeaderTabMobile tracks its
 * own focus and derives animated background and content colors from selection and focus. The
 * content color goes to the caller's icon lambda, so icon and label share one tint.
 * MobileHeaderIcon fits that lambda, choosing a 20 dp icon by tab index.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.core.ViIcons

@Composable
private fun HeaderTabMobile(
    label: String,
    icon: @Composable (Color) -> Unit,
    onAction: () -> Unit,
    contentDescription: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
) {
    // Written only by the onFocusChanged callback below; a new value retargets both color
    // animations.
    var isFocused by remember { androidx.compose.runtime.mutableStateOf(false) }

    // Selection wins over focus: a selected, focused tab keeps the 18% primary fill, and only an
    // unselected focused tab gets 10% white. Changes fade over 200 ms.
    val backgroundColor by androidx.compose.animation.animateColorAsState(
        targetValue =
            when {
                isSelected -> MaterialTheme.colorScheme.primary.copy(alpha = 0.18f)
                isFocused -> Color.White.copy(alpha = 0.10f)
                else -> Color.Transparent
            },
        animationSpec = androidx.compose.animation.core.tween(durationMillis = 200),
        label = "MobileHeaderBgColor",
    )

    // Same precedence as the background, so an idle tab shows white at 72% alpha.
    val contentColor by androidx.compose.animation.animateColorAsState(
        targetValue =
            when {
                isSelected -> MaterialTheme.colorScheme.primary
                isFocused -> Color.White
                else -> Color.White.copy(alpha = 0.72f)
            },
        animationSpec = androidx.compose.animation.core.tween(durationMillis = 200),
        label = "MobileHeaderContentColor",
    )

    // Clip comes before background and clickable, so fill and ripple follow the rounded corners.
    // Padding comes last, so the padded area is filled and clickable. The 48 dp minimum keeps a
    // usable touch height.
    Column(
        modifier =
            modifier
                .defaultMinSize(minHeight = 48.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(backgroundColor)
                .clickable(onClick = onAction)
                .onFocusChanged {
                    // Placed after clickable, which makes the tab focusable, so focus changes
                    // reach this callback.
                    isFocused = it.isFocused
                }
                .semantics {
                    // One spoken description for the whole tab, since the icons pass null.
                    this.contentDescription = contentDescription
                }
                .padding(horizontal = 2.dp, vertical = 6.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Receives the animated color, not the target, so the icon fades in step with the label.
        icon(contentColor)
        // The single line with ellipsis keeps narrow tabs at a fixed height.
        Text(
            text = label,
            modifier = Modifier.padding(top = 3.dp),
            color = contentColor,
            fontSize = 10.sp,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            lineHeight = 12.sp,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun MobileHeaderIcon(
    index: Int,
    tint: Color,
) {
    val iconSize = 20.dp
    // An index outside 0 to 5 matches no branch and draws nothing, leaving only the label.
    when (index) {
        0 -> Icon(ViIcons.home, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
        1 -> Icon(ViIcons.movie, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
        2 -> Icon(ViIcons.series, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
        3 -> Icon(ViIcons.liveTv, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
        4 -> Icon(ViIcons.search, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
        5 -> Icon(ViIcons.settings, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
    }
}
