/*
 * Gives three verification outcomes; only Invalid carries data, an optional reason defaulting to
 * null.
 */
package com.zalledor.viplayer.domain.repository

sealed interface IptvVerification {
    data object Valid : IptvVerification
    data class Invalid(val reason: String? = null) : IptvVerification
    data object Unknown : IptvVerification
}
