/*
 * QR renderer that ignores its input and always returns null, so no bitmap is produced.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.ui.graphics.ImageBitmap

object NoOpQrCodeRenderer : QrCodeRenderer {

    override fun render(content: String, codeColorArgb: Int, bgColorArgb: Int): ImageBitmap? = null

}
