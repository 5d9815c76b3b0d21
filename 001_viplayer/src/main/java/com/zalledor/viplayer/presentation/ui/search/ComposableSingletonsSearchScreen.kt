/*
 * Holds one reusable composable lambda for a back-arrow icon, drawn with ViIcons.ArrowBack and
 * described to screen readers by the localized back string.
 */
package com.zalledor.viplayer.presentation.ui.search

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.back
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsSearchScreenKt {
    internal val backIcon: @Composable () -> Unit = { BackIcon() }

    @Composable
    private fun BackIcon() {
        Icon(
            imageVector = ViIcons.ArrowBack,
            contentDescription = stringResource(Res.string.back)
        )
    }
}
