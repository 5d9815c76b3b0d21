/*
 * Draws the empty state for the Sports screens. A flag picks the layout and returns early, so the
 * centered and compact paths never mix. Each path works out its own calendar tile size from isTv,
 * paints a radial glow in the primary color behind that tile and passes the header and body
 * heights to CalendarArt. The tile fills whatever box it is given. Body and detail text drop out
 * when null or blank, and the action button appears only when both its label and callback exist.
 */
package com.zalledor.viplayer.presentation.ui.sports

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalledor.viplayer.core.ViIcons

/**
 * Shared empty state for the Sports screens.
 *
 * The artwork is a small calendar with the day label on top (or "-" when
 * none is given) and the icon underneath.
 *
 * Two shapes:
 *  - **Centered** — the default, a full-size centered column.
 *  - **Compact row** — a single bordered row, used when [compact] is set.
 */
@Composable
fun SportsEmptyView(
    title: String,
    modifier: Modifier = Modifier,
    body: String? = null,
    detail: String? = null,
    dayLabel: String? = null,
    icon: ImageVector = ViIcons.sports,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
    isTv: Boolean = false,
    compact: Boolean = false,
    /** Compact row only: focus requester attached to the action button. */
    actionFocus: FocusRequester? = null,
) {
    // The branch runs before any theme read, and the return ends the function, so none of the
    // centered layout code runs in compact mode. The caller's modifier goes to the row as it is,
    // so fillMaxSize is never added in this case. actionFocus is used only on this path; the
    // centered layout ignores it.
    if (compact) {
        CompactEmptyRow(
            title = title,
            body = body,
            detail = detail,
            dayLabel = dayLabel,
            icon = icon,
            actionLabel = actionLabel,
            onAction = onAction,
            isTv = isTv,
            actionFocus = actionFocus,
            modifier = modifier,
        )
        return
    }

    val cs = MaterialTheme.colorScheme
    val accent = cs.primary

    // These three sizes set the whole tile. Its height is header plus body: 28 + 80 = 108dp on
    // phone and 36 + 104 = 140dp on TV. The widths are 140dp and 184dp.
    val calendarWidth = if (isTv) 184.dp else 140.dp
    val calendarHeaderHeight = if (isTv) 36.dp else 28.dp
    val calendarBodyHeight = if (isTv) 104.dp else 80.dp

    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        // widthIn caps only the maximum width, at 420dp on phone and 720dp on TV. Narrower screens
        // get the width left inside the 24dp side padding of the outer box.
        Column(
            modifier = Modifier
                .widthIn(max = if (isTv) 720.dp else 420.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Calendar artwork over a soft radial glow in the accent color.
            Box(
                modifier = Modifier
                    .width(calendarWidth)
                    .height(calendarHeaderHeight + calendarBodyHeight)
                    .drawBehind {
                        // The radius is 1.15 times the tile width, so a 140dp tile gets a glow
                        // about 161dp in radius. That spreads well past the tile's bounds, and
                        // nothing in this chain clips it. The gradient and the circle share the
                        // same center and radius, so the alpha fades from 0.22 in the middle to
                        // transparent at the rim.
                        val r = size.width * 1.15f
                        drawCircle(
                            brush = Brush.radialGradient(
                                colors = listOf(
                                    accent.copy(alpha = 0.22f),
                                    Color.Transparent,
                                ),
                                center = center,
                                radius = r,
                            ),
                            radius = r,
                            center = center,
                        )
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // CalendarArt uses fillMaxSize, so it takes the exact width and summed height set
                // on this box. The heights passed here must add up to that box height, or the
                // header and body strips will not fit together.
                CalendarArt(
                    dayLabel = dayLabel,
                    icon = icon,
                    headerHeight = calendarHeaderHeight,
                    bodyHeight = calendarBodyHeight,
                    isTv = isTv,
                )
            }

            Spacer(Modifier.height(if (isTv) 28.dp else 20.dp))

            Text(
                text = title,
                style = if (isTv) MaterialTheme.typography.headlineSmall
                else MaterialTheme.typography.titleLarge,
                color = cs.onSurface,
                textAlign = TextAlign.Center,
            )
            // isNullOrBlank skips null, empty and whitespace-only text, and it smart-casts body to
            // String for Text. The spacer sits inside the branch, so a missing body leaves no gap.
            if (!body.isNullOrBlank()) {
                Spacer(Modifier.height(if (isTv) 12.dp else 8.dp))
                Text(
                    text = body,
                    style = if (isTv) MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 20.sp, lineHeight = 30.sp,
                    )
                    else MaterialTheme.typography.bodyMedium,
                    color = cs.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            }
            // The detail is drawn as a pill. clip comes before background so the tint gets rounded
            // corners, and padding comes after background so the inset stays inside the tinted
            // area.
            if (!detail.isNullOrBlank()) {
                Spacer(Modifier.height(if (isTv) 14.dp else 10.dp))
                Text(
                    text = detail,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(cs.surfaceVariant.copy(alpha = 0.4f))
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    style = MaterialTheme.typography.labelMedium,
                    color = cs.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            }
            // Both values must be non-null. A label without a callback, or a callback without a
            // label, shows no button at all. An empty label is not filtered out, so it still gives
            // a button with no text.
            if (actionLabel != null && onAction != null) {
                Spacer(Modifier.height(if (isTv) 24.dp else 16.dp))
                // No focus requester is attached here, unlike the compact row.
                Button(onClick = onAction) { Text(actionLabel) }
            }
        }
    }
}

/** Single-row variant of the empty state. */
@Composable
private fun CompactEmptyRow(
    title: String,
    body: String?,
    detail: String?,
    dayLabel: String?,
    icon: ImageVector,
    actionLabel: String?,
    onAction: (() -> Unit)?,
    isTv: Boolean,
    actionFocus: FocusRequester?,
    modifier: Modifier = Modifier,
) {
    val cs = MaterialTheme.colorScheme
    val accent = cs.primary
    // One shape object serves both clip and border, so the outline follows the clipped corners
    // exactly.
    val shape = RoundedCornerShape(if (isTv) 18.dp else 14.dp)

    // The compact tile is 84 by 70dp on phone (20 + 50) and 104 by 86dp on TV. That is about half
    // the size of the centered version, so it fits in a single row.
    val calendarWidth = if (isTv) 104.dp else 84.dp
    val calendarHeaderHeight = if (isTv) 24.dp else 20.dp
    val calendarBodyHeight = if (isTv) 62.dp else 50.dp

    // Modifier order matters here: fill width, clip, tint, border, then padding. Because padding
    // comes last, the children are inset inside the border rather than drawn over it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(cs.surfaceVariant.copy(alpha = 0.35f))
            .border(
                width = 1.dp,
                color = cs.outline.copy(alpha = 0.14f),
                shape = shape,
            )
            .padding(
                horizontal = if (isTv) 20.dp else 14.dp,
                vertical = if (isTv) 16.dp else 12.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(if (isTv) 20.dp else 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .width(calendarWidth)
                .height(calendarHeaderHeight + calendarBodyHeight)
                .drawBehind {
                    // The factor is 1.05 instead of 1.15, so an 84dp tile gets about an 88dp glow.
                    // This keeps the halo tighter inside the row's clipped background.
                    val r = size.width * 1.05f
                    drawCircle(
                        brush = Brush.radialGradient(
                            colors = listOf(accent.copy(alpha = 0.22f), Color.Transparent),
                            center = center,
                            radius = r,
                        ),
                        radius = r,
                        center = center,
                    )
                },
            contentAlignment = Alignment.TopStart,
        ) {
            CalendarArt(
                dayLabel = dayLabel,
                icon = icon,
                headerHeight = calendarHeaderHeight,
                bodyHeight = calendarBodyHeight,
                isTv = isTv,
            )
        }
        // weight(1f) gives the text column all the width left after the tile, the gaps and the
        // button. Long text is therefore cut off with ellipses instead of pushing the button out
        // of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(if (isTv) 4.dp else 2.dp),
        ) {
            // Title and detail are limited to one line and body to two, so the row keeps a
            // predictable height.
            Text(
                text = title,
                style = if (isTv) MaterialTheme.typography.titleLarge
                else MaterialTheme.typography.titleMedium,
                color = cs.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (!body.isNullOrBlank()) {
                Text(
                    text = body,
                    style = if (isTv) MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 18.sp, lineHeight = 26.sp,
                    )
                    else MaterialTheme.typography.bodyMedium,
                    color = cs.onSurfaceVariant,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            if (!detail.isNullOrBlank()) {
                Text(
                    text = detail,
                    style = MaterialTheme.typography.labelMedium,
                    color = cs.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // Same rule as the centered layout: both label and callback are needed. When actionFocus
        // is non-null, it is attached through focusRequester so a caller can move focus to this
        // button; otherwise a plain Modifier is used.
        if (actionLabel != null && onAction != null) {
            Button(
                onClick = onAction,
                modifier = if (actionFocus != null) Modifier.focusRequester(actionFocus)
                else Modifier,
            ) { Text(actionLabel) }
        }
    }
}

/**
 * Calendar artwork — the day label in a header strip on top, the icon below.
 */
@Composable
private fun CalendarArt(
    dayLabel: String?,
    icon: ImageVector,
    headerHeight: androidx.compose.ui.unit.Dp,
    bodyHeight: androidx.compose.ui.unit.Dp,
    isTv: Boolean,
) {
    // The corner radius is 18dp on phone and 22dp on TV, shared by clip and border as in the row.
    val cs = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(if (isTv) 22.dp else 18.dp)
    // The column is clipped before the header strip draws its background, so the strip's top
    // corners follow the tile's rounded shape.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(shape)
            .background(cs.surfaceVariant.copy(alpha = 0.35f))
            .border(
                width = 1.dp,
                color = cs.outline.copy(alpha = 0.18f),
                shape = shape,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header strip with the primary accent + the day label.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(headerHeight)
                .background(cs.primary.copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center,
        ) {
            // A null, empty or whitespace-only label all become "-". For example, "  " shows as
            // "-", while "Sat" shows unchanged.
            val label = dayLabel?.takeIf { it.isNotBlank() } ?: "-"
            Text(
                text = label,
                style = if (isTv) MaterialTheme.typography.titleSmall
                else MaterialTheme.typography.labelLarge,
                color = cs.primary,
                maxLines = 1,
            )
        }
        // Body — the icon in a muted onSurfaceVariant tint.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(bodyHeight),
            contentAlignment = Alignment.Center,
        ) {
            // contentDescription is null, so accessibility services treat the icon as decoration.
            // The icon is 40dp inside an 80dp body on phone and 52dp inside 104dp on TV, and it is
            // tinted at 45% alpha.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(if (isTv) 52.dp else 40.dp),
                tint = cs.onSurfaceVariant.copy(alpha = 0.45f),
            )
        }
    }
}
