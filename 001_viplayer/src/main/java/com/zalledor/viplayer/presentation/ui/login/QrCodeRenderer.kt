/*
 * Single-method interface that turns text into a bitmap using the given code and background ARGB
 * colours, or returns null.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.ui.graphics.ImageBitmap

fun interface QrCodeRenderer {
    /** Renders [content] as a bitmap, or returns null. */
    fun render(content: String, codeColorArgb: Int, bgColorArgb: Int): ImageBitmap?
}
