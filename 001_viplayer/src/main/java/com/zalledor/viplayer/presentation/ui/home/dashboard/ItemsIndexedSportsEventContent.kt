/*
 * Draws the item at a given index as a sports event card, sharing one width and time across all
 * cards, and builds remembered action objects so each card's handlers survive recomposition.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalledor.viplayer.domain.model.SportsEventUi

internal class ItemsIndexedSportsEventContent(
    private val items: List<Any>,
    private val cardWidth: Float,
    private val nowMillis: Long,
    private val onOpen: (SportsEventUi) -> Unit,
    private val onChooseChannel: ((SportsEventUi) -> Unit)?,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Every item must be a SportsEventUi; any other type throws ClassCastException.
        val event = items[index] as SportsEventUi
        SportsEventCard(
            event = event,
            width = cardWidth,
            nowMillis = nowMillis,
            onClick = remember(onOpen, event) { OpenSportsEventAction(onOpen, event) },
            onChooseChannel =
                if (event.hasChannelChoice) {
                    // Events without a channel choice get a null handler even when onChooseChannel
                    // is set.
                    remember(onChooseChannel, event) { ChooseChannelAction(onChooseChannel, event) }
                } else {
                    null
                },
        )
    }
}
