/*
 * Sets where focus moves when left is pressed on a content item.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

internal class ContentResults4FocusLeft(
    private val leftFocusRequester: FocusRequester?
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        // With no left target, FocusRequester.Cancel blocks the left move instead of letting focus
        // search pick a neighbour.
        focusProperties.left = leftFocusRequester ?: FocusRequester.Cancel
    }
}
