/*
 * On TV only, asks for focus again each time the lifecycle reaches RESUMED, trying again on later
 * frames up to a limit.
 */
package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
internal fun RestoreTvFocusOnReturn(
    isTv: Boolean,
    hasFocus: () -> Boolean,
    requestFocus: () -> Boolean,
    maxAttempts: Int = 8,
    restoreWhenAlreadyFocused: Boolean = false
) {
    if (!isTv) return
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // rememberUpdatedState lets the long-running effect call the newest lambdas without restarting
    // when the caller passes new ones.
    val currentHasFocus by rememberUpdatedState(hasFocus)
    val currentRequestFocus by rememberUpdatedState(requestFocus)
    LaunchedEffect(lifecycle) {
        lifecycle.currentStateFlow.collect { state ->
            if (state != Lifecycle.State.RESUMED) return@collect
            // Request focus on resume, waiting a frame between retries until focus sticks or attempts run out.
            var attempt = 0
            // With restoreWhenAlreadyFocused set, the focus check is skipped, so requestFocus runs
            // all maxAttempts times; its return value is ignored.
            while (attempt < maxAttempts && (restoreWhenAlreadyFocused || !currentHasFocus())) {
                // The first attempt runs at once, so 8 attempts wait at most 7 frames.
                if (attempt > 0) withFrameNanos { }
                currentRequestFocus()
                attempt++
            }
        }
    }
}
