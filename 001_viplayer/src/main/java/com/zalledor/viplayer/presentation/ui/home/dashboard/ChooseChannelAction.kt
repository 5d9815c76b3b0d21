/*
 * Wraps an optional channel-choice callback and one event; invoking it does nothing when the
 * callback is null.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.domain.model.SportsEventUi

internal class ChooseChannelAction(
    private val onChooseChannel: ((SportsEventUi) -> Unit)?,
    private val event: SportsEventUi,
) : () -> Unit {
    override operator fun invoke() {
        onChooseChannel?.invoke(event)
    }
}
