/*
 * Supplies a per-index content type that is always null, so every shelf row shares one type.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.ChannelScreenModel

/** Content type for shelf rows; every item uses the default (null) content type. */
private class HomeShelfItemContentType(
    private val items: List<ChannelScreenModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The result is discarded, but an out-of-range index still throws.
        items[index]
        return null
    }
}
