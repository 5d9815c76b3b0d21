/*
 * Computes TV dashboard layout sizes from the viewport. tvDashboardMetrics scales card sizes to
 * the screen, clamps them, and adds fixed paddings and gaps. The resulting TvDashboardMetrics
 * derives card widths, how many slider cards show and the total stacked height, so callers can
 * check vertical fit with or without the slider row.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceIn

data class TvDashboardMetrics(
    val viewportWidth: Dp,
    val viewportHeight: Dp,
    val contentPaddingHorizontal: Dp,
    val contentPaddingVertical: Dp,
    val headerHeight: Dp,
    val headerGap: Dp,
    val sliderTitleHeight: Dp,
    val sliderTitleGap: Dp,
    val sliderCardHeight: Dp,
    val sliderCardWidth: Dp,
    val sliderGap: Dp,
    val sliderToCardsGap: Dp,
    val featureCardHeight: Dp,
    val cardsGap: Dp
) {
    val sliderHeight: Dp
        get() = sliderTitleHeight + sliderTitleGap + sliderCardHeight
    val rowWidth: Dp
        get() = viewportWidth - contentPaddingHorizontal * 2

    // How many slider cards (including gaps) fit across the row.
    val visibleSliderCards: Float
        get() {
            val stride = sliderCardWidth + sliderGap
            // A non-positive stride returns 0 instead of dividing by it; the result can be
            // fractional: for a 1920dp width the stride is 380+12, giving about 4.73 cards.
            return if (stride <= 0.dp) 0f else rowWidth / stride
        }
    val featureCardWidth: Dp
        get() = (rowWidth - cardsGap * 3) / 4

    /**
     * headerGap is counted only together with the slider. At 1080dp: 20+56+340+22+240 = 678dp.
     */
    fun totalHeight(withSlider: Boolean = true): Dp =
        contentPaddingVertical * 2 +
            headerHeight +
            (if (withSlider) sliderHeight + headerGap else 0.dp) +
            sliderToCardsGap +
            featureCardHeight

    fun fits(withSlider: Boolean = true): Boolean =
        totalHeight(withSlider) <= viewportHeight

    fun remainingHeight(withSlider: Boolean = true): Dp =
        viewportHeight - totalHeight(withSlider)
}

private val TvPaddingHorizontal = 32.dp
private val TvPaddingVertical = 10.dp
private val TvHeaderHeight = 56.dp
private val TvHeaderGap = 8.dp
private val TvSliderTitleHeight = 48.dp
private val TvSliderTitleGap = 4.dp
private val TvSliderGap = 12.dp
private val TvSliderToCardsGap = 22.dp
private val TvCardsGap = 20.dp

fun tvDashboardMetrics(width: Dp, height: Dp): TvDashboardMetrics {
    // Each clamp keeps a minimum on small screens and a maximum on large ones: 1080 × 0.35 = 378
    // is capped to 280dp.
    val sliderCardHeight = (height * 0.35f).coerceIn(180.dp, 280.dp)
    val featureCardHeight = (height * 0.32f).coerceIn(180.dp, 240.dp)
    val rowWidth = width - TvPaddingHorizontal * 2
    val sliderCardWidth = (rowWidth * 0.30f).coerceIn(240.dp, 380.dp)
    return TvDashboardMetrics(
        viewportWidth = width,
        viewportHeight = height,
        contentPaddingHorizontal = TvPaddingHorizontal,
        contentPaddingVertical = TvPaddingVertical,
        headerHeight = TvHeaderHeight,
        headerGap = TvHeaderGap,
        sliderTitleHeight = TvSliderTitleHeight,
        sliderTitleGap = TvSliderTitleGap,
        sliderCardHeight = sliderCardHeight,
        sliderCardWidth = sliderCardWidth,
        sliderGap = TvSliderGap,
        sliderToCardsGap = TvSliderToCardsGap,
        featureCardHeight = featureCardHeight,
        cardsGap = TvCardsGap
    )
}
