/*
 * Generic content-type function that returns null for every index of any item list.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

private class SidebarContentTypeFactory<T>(
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
