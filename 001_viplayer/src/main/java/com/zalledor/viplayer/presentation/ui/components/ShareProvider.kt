/*
 * Declares a single operation that shares a title together with body text.
 */
package com.zalledor.viplayer.presentation.ui.components

/**
 * Abstraction for sharing a title and text.
 */
interface ShareProvider {
    fun share(title: String, text: String)
}
