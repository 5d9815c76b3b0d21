/*
 * Suspends until the snackbar is dismissed or times out, and discards the result.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import androidx.compose.material3.SnackbarHostState

/** Shows the success message in the snackbar. */
suspend fun showSuccessSnackbar(snackbar: SnackbarHostState, successText: String) {
    snackbar.showSnackbar(successText)
}
