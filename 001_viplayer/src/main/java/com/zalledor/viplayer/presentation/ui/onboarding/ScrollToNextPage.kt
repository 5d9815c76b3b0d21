/*
 * Moves an onboarding pager forward by one page with animation.
 */
package com.zalledor.viplayer.presentation.ui.onboarding

import androidx.compose.foundation.pager.PagerState

// Animates the pager to the page after the current one.
internal suspend fun scrollToNextPage(pagerState: PagerState) {
    // Suspends until the animation finishes, so it must run inside a coroutine.
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
