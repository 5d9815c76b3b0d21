/*
 * Keys each index of any list by passing the index and its item to the key lambda.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

private class SidebarKeyFactory<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
