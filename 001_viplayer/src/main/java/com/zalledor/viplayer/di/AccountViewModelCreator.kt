/*
 * Assembles an AccountViewModel from profile and auth interactors, the app database, a passkey
 * ceremony helper, a sign-out use case and a navigator, all resolved from a Koin scope. No
 * call-site parameters are used.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.core.auth.PasskeyCeremony
import com.zalledor.viplayer.data.local.AppDatabase
import com.zalledor.viplayer.domain.interactor.AuthInteractor
import com.zalledor.viplayer.domain.interactor.ProfileInteractor
import com.zalledor.viplayer.domain.interactor.SignOutUseCase
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.account.AccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// =============================================
// AccountViewModel
// =============================================

internal class AccountViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * There are six positional arguments, so the order of the gets must track the AccountViewModel
     * constructor. Any absent definition aborts creation with a Koin error.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        AccountViewModel(
            scope.get<ProfileInteractor>(),
            scope.get<AuthInteractor>(),
            scope.get<AppDatabase>(),
            scope.get<PasskeyCeremony>(),
            scope.get<SignOutUseCase>(),
            scope.get<Navigator>(),
        )
}
