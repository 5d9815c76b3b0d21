/*
 * Turns an (index, item) key function into an index-only one by looking up items[index].
 */
package com.zalledor.viplayer.presentation.ui.home

internal class CategoryRowKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
