/*
 * On a category change, reloads lastFocusedContentId from BrowseFocusMemory for this content type
 * and category unless focusFirstAfterCategoryChange is set, then resets the entry flags so initial
 * focus is requested again.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.runtime.MutableState

/**
 * When the category changes, restores the remembered focus for the current content type and category
 * (unless first-item focus was requested) and resets the initial focus flags.
 */
internal class CategoryFocusReset(
    private val contentType: Int,
    private val selectedCategoryId: Int?,
    private val isTv: Boolean,
    private val focusFirstAfterCategoryChange: MutableState<Boolean>,
    private val lastFocusedContentId: MutableState<Int?>,
    private val leftBackOnEntry: MutableState<Boolean>,
    private val hasInitialFocusRequested: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (!focusFirstAfterCategoryChange.value) {
            lastFocusedContentId.value = BrowseFocusMemory.lastId(contentType, selectedCategoryId)
        }
        // leftBackOnEntry follows the device type: true on TV and false elsewhere.
        leftBackOnEntry.value = isTv
        hasInitialFocusRequested.value = false
    }
}
