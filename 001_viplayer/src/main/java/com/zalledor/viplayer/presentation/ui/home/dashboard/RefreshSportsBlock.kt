/*
 * Refreshes one profile's featured sports feed and turns the spinner on only when asked. The
 * finally block clears the spinner and skeleton flags even if the refresh throws.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RefreshSportsBlock(
    private val showSpinner: Boolean,
    private val viewModel: HomeDashboardViewModel,
    private val profileId: Int,
    private val skeletonShownAt: Instant?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (showSpinner) viewModel._refreshingSports.value = true
        try {
            // Overwrite the live sports feed from refreshFeatured.
            viewModel._sportsFeed.value = viewModel.sportsRepository.refreshFeatured(profileId)
        } finally {
            if (showSpinner) viewModel._refreshingSports.value = false
            // With no recorded show time there is no minimum, so the skeleton clears at once.
            if (skeletonShownAt == null) {
                viewModel._sportsLoading.value = false
            } else {
                // Keep the skeleton visible for at least 450 ms.
                val elapsed = (Clock.System.now() - skeletonShownAt).inWholeMilliseconds
                // For example, a skeleton shown 120 ms ago waits 330 ms more, and after 600 ms
                // coerceAtLeast turns -150 into 0.
                val remaining = (450L - elapsed).coerceAtLeast(0L)
                // This runs in the caller's scope, so the finally block does not wait out the
                // delay.
                scope.launch {
                    delay(remaining)
                    viewModel._sportsLoading.value = false
                }
            }
            // The mirror is still cold; wait for channels so the sports
            // section fills in without the user re-entering the section.
            if (viewModel._sportsFeed.value.isMirrorCold) {
                viewModel.waitForChannels(profileId)
            }
        }
    }
}
