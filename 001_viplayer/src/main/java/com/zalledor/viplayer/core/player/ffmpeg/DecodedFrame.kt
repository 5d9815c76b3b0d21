package com.zalledor.viplayer.core.player.ffmpeg

/**
 * A decoded frame ready to be blitted, with its presentation time in
 * microseconds.
 */
internal class DecodedFrame(
    val pixels: ByteArray,
    val width: Int,
    val height: Int,
    val timestampUs: Long,
)
