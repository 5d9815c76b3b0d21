/*
 * Pairs each UI scale choice with its stored integer and scale factor, where null means automatic.
 */
package com.zalledor.viplayer.domain.model

enum class UiScaleOption(val storageValue: Int, val scale: Float?) {
    AUTO(0, null),
    X100(1, 1.00f),
    X125(2, 1.25f),
    X150(3, 1.50f),
    X175(4, 1.75f),
    X200(5, 2.00f);

    companion object {
        /**
         * Unknown stored values, such as 9, fall back to AUTO.
         */
        fun fromStorageValue(value: Int): UiScaleOption = entries.firstOrNull { it.storageValue == value } ?: AUTO
    }
}
