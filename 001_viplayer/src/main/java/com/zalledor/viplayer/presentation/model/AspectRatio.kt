/*
 * Aspect ratios stored as width over height, for example 16/9f ≈ 1.78; STRETCH holds null.
 */
package com.zalledor.viplayer.presentation.model

enum class AspectRatio(val value: Float?) {
    RATIO_16_9(value = 16 / 9f),
    RATIO_4_3(value = 4 / 3f),
    STRETCH(value = null);
}
