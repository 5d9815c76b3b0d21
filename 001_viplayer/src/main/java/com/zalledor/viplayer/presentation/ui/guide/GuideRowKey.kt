/*
 * Builds each row's list item key by handing its index and row to the supplied key function.
 */
package com.zalledor.viplayer.presentation.ui.guide

private class GuideRowKey(
    private val key: (Int, Any) -> Any,
    private val items: List<GuideViewModel.GuideRow>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
