/*
 * Back stack helpers that classify the top route as full screen or not.
 */
package com.zalledor.viplayer.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zalledor.viplayer.presentation.navigation.LiveTV
import com.zalledor.viplayer.presentation.navigation.Player
import com.zalledor.viplayer.presentation.navigation.Route

/**
 * Null for an empty stack or a top key that is not a Route.
 */
fun NavBackStack<NavKey>.topRoute(): Route? = lastOrNull() as? Route

fun NavBackStack<NavKey>.isFullscreenDestination(): Boolean = topRoute().isFullscreenDestination()

/**
 * Only Player and LiveTV are full screen; null gives false.
 */
fun Route?.isFullscreenDestination(): Boolean =
    when (this) {
        is Player, is LiveTV -> true
        else -> false
    }
