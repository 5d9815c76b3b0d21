/*
 * Encodes a string as a QR code and paints each matrix cell as one pixel of a 512 by 512 Compose
 * image, using the caller's ARGB colours for set and unset modules.
 */
package com.zalledor.viplayer.core.qr

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zalledor.viplayer.presentation.ui.login.QR_CODE_SIZE_PX
import com.zalledor.viplayer.presentation.ui.login.QrCodeRenderer
import java.awt.image.BufferedImage

/** QR renderer backed by ZXing; returns `null` when encoding fails. */
class ZxingQrCodeRenderer : QrCodeRenderer {
    /**
     * Any exception thrown while encoding or drawing, such as content too long for a QR code, is
     * caught by runCatching and returned as null.
     */
    override fun render(content: String, codeColorArgb: Int, bgColorArgb: Int): ImageBitmap? = runCatching {
        val size = QR_CODE_SIZE_PX
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until size) {
            for (x in 0 until size) {
                image.setRGB(x, y, if (matrix.get(x, y)) codeColorArgb else bgColorArgb)
            }
        }
        image.toComposeImageBitmap()
    }.getOrNull()
}
