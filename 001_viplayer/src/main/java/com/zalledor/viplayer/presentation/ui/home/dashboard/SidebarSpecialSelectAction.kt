/*
 * Click action that sends one special category's id and title to the selection callback.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

private class SidebarSpecialSelectAction(
    private val onSelect: (Int, String) -> Unit,
    private val entry: BrowseSpecialCategory,
) : () -> Unit {
    override fun invoke() = onSelect(entry.id, entry.title)
}
