/*
 * A key function that returns null for any input.
 */
package com.zalledor.viplayer.presentation.ui.home

object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
