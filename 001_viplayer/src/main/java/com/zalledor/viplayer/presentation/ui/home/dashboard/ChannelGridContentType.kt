/*
 * Supplies the per-index content type for a lazy grid, which is null for every item, so all items
 * share one type.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

class ChannelGridContentType(private val items: List<ChannelScreenModel>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        // Items carry no content type
        return null
    }
}
