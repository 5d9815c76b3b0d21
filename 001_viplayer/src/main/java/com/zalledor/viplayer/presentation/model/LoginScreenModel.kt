/*
 * Wraps one url string as an immutable login screen value.
 */
package com.zalledor.viplayer.presentation.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class LoginScreenModel(val url: String)
