package com.zalledor.viplayer.presentation.ui.detail

/**
 * This content-type lookup gives every item the same null type.
 */
internal class IndexedItemContentType(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here before null is returned.
        items[index]
        return null
    }
}
