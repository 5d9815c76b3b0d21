/*
 * Sends focus from a content item to a fixed target when left is pressed.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class ContentResults5FocusLeft(
    private val leftFocusRequester: FocusRequester
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        // The requester is non-null, so the left move always goes to this target and is never
        // cancelled.
        focusProperties.left = leftFocusRequester
    }
}
