/*
 * Collects a flow of strings by showing each one as a snackbar; since showSnackbar suspends until
 * dismissal, messages queue one after another.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarMessageCollector(
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<String> {
    override suspend fun emit(message: String) {
        snackbarHostState.showSnackbar(message = message)
    }
}
