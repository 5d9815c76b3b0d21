/*
 * Asks the repository to redeem the given code and stores the result in the shared state,
 * replacing any earlier result.
 */
package com.zalledor.viplayer.presentation.ui.tvlicense

import androidx.compose.runtime.MutableState
import com.zalledor.viplayer.domain.repository.TvLicenseRepository
import com.zalledor.viplayer.domain.repository.TvLicenseResult

internal suspend fun redeemLicense(
    licenses: TvLicenseRepository,
    code: String,
    state: MutableState<TvLicenseResult>
) {
    state.value = licenses.redeem(code)
}
