/*
 * Sets initialDataReady to true once categories have finished loading and, in the wide layout,
 * once channels have finished loading too.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.runtime.MutableState

/**
 * Signals initial data ready once categories are no longer loading.
 * For wide layout we also require channels not loading.
 */
internal class InitialDataReadyEffect(
    private val categoriesLoading: Boolean,
    private val isWide: Boolean,
    private val channelsLoading: Boolean,
    private val initialDataReady: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        // The inputs are fixed at construction, so each call checks one snapshot; this code only
        // ever sets the flag to true and never clears it.
        val catsLoading = categoriesLoading
        val wide = isWide
        val chansLoading = channelsLoading
        if (!catsLoading && (!wide || !chansLoading)) {
            initialDataReady.value = true
        }
    }
}
