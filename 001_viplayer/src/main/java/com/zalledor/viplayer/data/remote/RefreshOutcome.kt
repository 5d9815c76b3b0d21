/*
 * Models a token refresh result as a sealed interface, so a when over it can cover all three cases
 * without an else branch.
 */
package com.zalledor.viplayer.data.remote

/**
 * Result of one token refresh attempt:
 *
 *  • [Renewed] — the refresh succeeded and carries the new tokens.
 *  • [Rejected] — the refresh token was refused.
 *  • [Unavailable] — the refresh could not be completed.
 */
internal sealed interface RefreshOutcome {
    /**
     * Only accessToken is required here; refreshToken and tokenType may be null.
     */
    data class Renewed(
        val accessToken: String,
        val refreshToken: String?,
        val tokenType: String?,
    ) : RefreshOutcome

    data object Rejected : RefreshOutcome

    data object Unavailable : RefreshOutcome
}
