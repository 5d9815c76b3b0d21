/*
 * Asks the repository for the current license status and writes the result into the shared state,
 * overwriting the previous value.
 */
package com.zalledor.viplayer.presentation.ui.tvlicense

import androidx.compose.runtime.MutableState
import com.zalledor.viplayer.domain.repository.TvLicenseRepository
import com.zalledor.viplayer.domain.repository.TvLicenseResult

internal suspend fun checkLicense(
    licenses: TvLicenseRepository,
    state: MutableState<TvLicenseResult>
) {
    state.value = licenses.check()
}
