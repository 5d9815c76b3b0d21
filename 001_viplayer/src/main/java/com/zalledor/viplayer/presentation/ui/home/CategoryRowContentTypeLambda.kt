/*
 * Returns null as the content type for every index, whatever item it reads.
 */
package com.zalledor.viplayer.presentation.ui.home

internal class CategoryRowContentTypeLambda(
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
