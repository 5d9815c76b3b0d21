/*
 * Holds two composable lambdas as singletons for the premium screen: a localised go-premium label
 * and a back-arrow icon. They are created once and reused.
 */
package com.zalledor.viplayer.presentation.ui.premium

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.go_premium

import org.jetbrains.compose.resources.stringResource

@Suppress("detekt:all")
object ComposableSingletonsPremiumScreenKt {

    @Suppress("PrivatePropertyName")
    internal val goPremiumLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.go_premium))
    }

    /**
     * The icon passes a null contentDescription, so accessibility services treat it as decorative.
     */
    @Suppress("PrivatePropertyName")
    internal val backIcon: @Composable () -> Unit = {
        Icon(imageVector = ViIcons.arrowBack, contentDescription = null)
    }
}
