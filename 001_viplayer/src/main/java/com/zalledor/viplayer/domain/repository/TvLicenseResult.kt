/*
 * Outcome of a licence call: Allowed, Required or Error, where the latter two carry a message.
 */
package com.zalledor.viplayer.domain.repository

sealed interface TvLicenseResult {
    data object Allowed : TvLicenseResult

    data class Required(val message: String) : TvLicenseResult

    data class Error(val message: String) : TvLicenseResult
}
