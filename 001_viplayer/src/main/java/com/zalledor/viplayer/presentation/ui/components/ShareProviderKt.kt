/*
 * Exposes a ShareProvider through composition, and reading it without a provider yields null.
 */
@file:JvmName("ShareProviderKt")

package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.runtime.staticCompositionLocalOf

val LocalShareProvider = staticCompositionLocalOf<ShareProvider?> { null }
