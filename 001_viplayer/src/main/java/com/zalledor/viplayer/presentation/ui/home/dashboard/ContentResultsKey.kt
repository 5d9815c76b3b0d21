/*
 * Adapts a key function that takes an index and a ChannelScreenModel to the index-only form a lazy
 * list calls.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

// Resolves the lazy list key for the item at the given index.
class ContentResultsKey(
    private val key: (index: Int, item: ChannelScreenModel) -> Any,
    private val items: List<ChannelScreenModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The item is fetched before key runs, so a bad index throws here.
        return key(index, items[index])
    }
}
