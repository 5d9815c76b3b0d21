/*
 * Maps device type and premium status to one of three Cast control presentations.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

/**
 * How the top-commands Cast control presents. Free users tapping Cast get an upgrade prompt
 * instead of the device picker; on TV the control is hidden entirely.
 */
enum class CastControlState { Hidden, RequiresPremium, OpensPicker }

fun castControlState(isTv: Boolean, isPremium: Boolean): CastControlState = when {
    // Checked first, so TV hides the control even for premium users.
    isTv -> CastControlState.Hidden
    !isPremium -> CastControlState.RequiresPremium
    else -> CastControlState.OpensPicker
}
