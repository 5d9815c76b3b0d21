/*
 * Graphics-layer block that sets only the layer's alpha from the animation state and leaves scale
 * untouched.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class CardAlphaLayer(
    private val alphaAnimation: State<Float>
) : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(layer: GraphicsLayerScope) {
        layer.alpha = alphaAnimation.value
    }
}
