/*
 * Content-type provider, looked up by index, for the channel results list.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

// All items share the default (null) content type.
class ContentResultsContentType(
    private val items: List<ChannelScreenModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This read only checks that the index is in range, and an invalid one throws; the item is
        // not used.
        items[index]
        return null
    }
}
