/*
 * Builds the exception message once, in the superclass constructor call, from a fixed hint plus
 * optional provider text.
 */
package com.zalledor.viplayer.data.remote.model

/**
 * Signals that the selected source is not authorised; a non-blank provider message is appended to the text.
 */
class SourceNotAuthorisedException(
    val providerMessage: String? = null
) : Exception(
    buildString {
        append(
            "This source is invalid or expired. Check it in IPTV selection or pick another playlist."
        )
        /**
         * Trimming before the empty check drops whitespace-only text; "  expired " appends "
         * (provider: expired)".
         */
        providerMessage?.trim()?.takeIf { it.isNotEmpty() }?.let {
            append(" (provider: $it)")
        }
    }
)
