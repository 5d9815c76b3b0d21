/*
 * Holds two fixed composable lambdas as object fields, so every caller reuses the same instances:
 * a progress spinner padded by 32 dp and a text label.
 */
package com.zalledor.viplayer.presentation.ui.tvlicense

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsTvLicenseGateKt {

    @JvmField
    internal val loadingIndicator: @Composable () -> Unit = {
        CircularProgressIndicator(Modifier.padding(32.dp))
    }

    /**
     * The label text is a fixed literal, not a localized resource.
     */
    @JvmField
    internal val licenseCodeLabel: @Composable () -> Unit = {
        Text("TV lisans kodu")
    }
}
