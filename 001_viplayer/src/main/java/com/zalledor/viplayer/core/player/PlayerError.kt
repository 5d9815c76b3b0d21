/*
 * An immutable error description whose code and cause default to null and whose flag defaults to
 * false.
 */
package com.zalledor.viplayer.core.player

data class PlayerError(
    val message: String,
    val code: Int? = null,
    val cause: String? = null,
    val isMkvSeekParserFailure: Boolean = false,
)
