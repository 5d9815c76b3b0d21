/*
 * Turns a key function that takes an index and an item into one that takes only an index.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

internal class ItemKeyProvider(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        // An index outside items throws here.
        return key(index, items[index])
    }
}
