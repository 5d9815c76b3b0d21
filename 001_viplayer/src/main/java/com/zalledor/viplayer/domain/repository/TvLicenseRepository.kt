/*
 * Checks or redeems a TV licence for the device identified by deviceUid, each call returning a
 * TvLicenseResult.
 */
package com.zalledor.viplayer.domain.repository

interface TvLicenseRepository {
    val deviceUid: String

    suspend fun check(): TvLicenseResult

    suspend fun redeem(code: String): TvLicenseResult
}
