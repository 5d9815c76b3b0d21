/*
 * Gives every guide row a null content type, after reading the row at the given index.
 */
package com.zalledor.viplayer.presentation.ui.guide

private class GuideRowContentType(
    private val items: List<GuideViewModel.GuideRow>,
) : (Int) -> Any? {
    // Rows have no distinct content type.
    override fun invoke(index: Int): Any? {
        // An index outside the list throws here instead of quietly returning null.
        items[index]
        return null
    }
}
