/*
 * Graphics-layer block that copies the current alpha animation value to the layer's alpha and one
 * scale value to both axes, so scaling always stays uniform.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class CardAlphaScaleLayer(
    private val alphaAnimation: State<Float>,
    private val scaleAnimation: State<Float>
) : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(layer: GraphicsLayerScope) {
        layer.alpha = alphaAnimation.value
        layer.scaleX = scaleAnimation.value
        layer.scaleY = scaleAnimation.value
    }
}
