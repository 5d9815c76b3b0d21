/*
 * Contract for moving between Route destinations on a Navigation 3 NavBackStack of NavKey entries,
 * which implementations receive through setBackstack.
 */
package com.zalledor.viplayer.presentation.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

interface Navigator {
    fun setBackstack(backStack: NavBackStack<NavKey>)
    fun navigate(route: Route)
    fun pop(): Boolean
    fun popTo(route: Route)
    fun clearAndNavigate(route: Route)
    fun navigateAndPopCurrent(route: Route)
}
