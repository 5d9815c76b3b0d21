/*
 * Supplies LoginViewModel to Koin by resolving the login interactor and navigator from the calling
 * scope; invoke runs once for each view model Koin creates through it.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.domain.interactor.LoginInteractor
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.login.LoginViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val loginInteractor = scope.get<LoginInteractor>(Reflection.getOrCreateKotlinClass(LoginInteractor::class.java), null, null)
        val navigator = scope.get<Navigator>(Reflection.getOrCreateKotlinClass(Navigator::class.java), null, null)
        // Interactor first, navigator second, matching LoginViewModel's constructor order.
        return LoginViewModel(loginInteractor,navigator)
    }
}
