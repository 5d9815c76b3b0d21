/*
 * Wraps an open callback and one event so the call can be passed on as a no-argument function.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.domain.model.SportsEventUi

internal class OpenSportsEventAction(
    private val onOpen: (SportsEventUi) -> Unit,
    private val event: SportsEventUi,
) : () -> Unit {
    override operator fun invoke() {
        onOpen(event)
    }
}
