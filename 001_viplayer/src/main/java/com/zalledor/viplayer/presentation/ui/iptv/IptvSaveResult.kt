/*
 * Save outcomes are either success or a failure carrying the trimmed error text, which may be
 * empty.
 */
package com.zalledor.viplayer.presentation.ui.iptv

/**
 * Outcome of a profile save attempt; see [IptvProfileViewModel.saveResult].
 */
sealed interface IptvSaveResult {
    data object Success : IptvSaveResult

    data class Failure(
        val message: String,
    ) : IptvSaveResult
}
