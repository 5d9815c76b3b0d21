/*
 * Keeps one NavBackStack of routes and edits it in place: push, pop, truncate to a route, or
 * replace the top or the whole stack. setBackstack must run first, and until then every operation
 * except navigate returns without effect. A later, different stack receives the old entries.
 */
package com.zalledor.viplayer.presentation.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

class NavigatorImpl : Navigator {

    private lateinit var backstack: NavBackStack<NavKey>

    override fun setBackstack(backStack: NavBackStack<NavKey>) {
        // Identity, not equality, decides whether a new stack was supplied, so passing the same
        // instance again changes nothing.
        if (!::backstack.isInitialized) {
            this.backstack = backStack
        } else if (this.backstack !== backStack) {
            // Copy the old stack's entries onto the new one
            this.backstack.forEach { route ->
                backStack.add(route)
            }
            this.backstack = backStack
        }
    }

    fun getBackstack(): NavBackStack<NavKey>? = if (::backstack.isInitialized) backstack else null

    override fun navigate(route: Route) {
        backstack.add(route)
    }

    override fun pop(): Boolean {
        if (!::backstack.isInitialized) return false

        // The root entry is never removed, so a one-entry stack returns false.
        return if (backstack.size > 1) {
            backstack.removeAt(backstack.size - 1)
            true
        } else {
            false
        }
    }

    override fun popTo(route: Route) {
        if (!::backstack.isInitialized) return

        // indexOf finds the first entry equal to route. For a stack of four with route at index 1,
        // the loop removes two entries.
        val index = backstack.indexOf(route)
        if (index != -1) {
            // Pop until the route is at the top
            while (backstack.size > index + 1) {
                backstack.removeAt(backstack.size - 1)
            }
        } else {
            // Not on the stack: push it
            navigate(route)
        }
    }

    override fun clearAndNavigate(route: Route) {
        if (!::backstack.isInitialized) return
        backstack.clear()
        backstack.add(route)
    }

    override fun navigateAndPopCurrent(route: Route) {
        if (!::backstack.isInitialized) return
        if (backstack.isNotEmpty()) {
            backstack.removeAt(backstack.size - 1)
        }
        backstack.add(route)
    }
}
