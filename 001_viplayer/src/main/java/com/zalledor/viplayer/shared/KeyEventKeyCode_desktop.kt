/*
 * On desktop, key events never map to an Android key code.
 */
package com.zalledor.viplayer.shared

import androidx.compose.ui.input.key.KeyEvent

fun KeyEvent.toAndroidKeyCodeOrNull(): Int? = null
