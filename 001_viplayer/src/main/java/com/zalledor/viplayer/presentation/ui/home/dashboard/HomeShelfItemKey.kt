/*
 * Adapts a two-argument key function into the index-only key lambda a lazy list takes, bound to
 * one item list.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/** Item key lookup for shelf rows: applies the key function to the indexed item. */
private class HomeShelfItemKey(
    private val key: (Int, ChannelScreenModel) -> Any,
    private val items: List<ChannelScreenModel>,
) : (Int) -> Any {
    /**
     * An index outside items throws here.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
