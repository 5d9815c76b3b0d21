/*
 * On TV devices only, this tries to focus the hero up to 20 times, 16 ms apart.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

internal suspend fun requestHeroFocus(
    isTv: Boolean,
    heroFocusRequester: FocusRequester,
) {
    if (!isTv) return
    // Retry for a short while until the hero accepts focus.
    repeat(20) {
        // The first true result ends the function; after 20 misses it returns silently.
        if (heroFocusRequester.requestFocus()) return
        delay(16)
    }
}
