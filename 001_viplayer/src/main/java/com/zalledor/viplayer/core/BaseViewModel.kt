/*
 * Base view model whose navigation methods all pass straight through to one injected Navigator and
 * return its results unchanged.
 */
package com.zalledor.viplayer.core

import androidx.lifecycle.ViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.navigation.Route

/**
 * The navigator is private, so subclasses can reach navigation only through these methods.
 */
open class BaseViewModel(
    private val navigator: Navigator
) : ViewModel() {

    fun setBackstack(backStack: NavBackStack<NavKey>){
        navigator.setBackstack(backStack)
    }

    fun pop(): Boolean {
        return navigator.pop()
    }

    fun clearAndNavigate(route: Route) {
        navigator.clearAndNavigate(route)
    }

    fun navigate(route: Route) {
        navigator.navigate(route)
    }

    fun navigateAndPopCurrent(route: Route){
        navigator.navigateAndPopCurrent(route)
    }

}
