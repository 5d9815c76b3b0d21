/*
 * Builds a MainViewModel for Koin: invoke is the factory lambda Koin calls with the requesting
 * scope and any call-site parameters. It resolves five dependencies from that scope and hands them
 * to the constructor in order. The parameters holder is never read.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.interactor.LoginInteractor
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.main.MainViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each lookup passes a null qualifier and null parameters, so Koin picks the unnamed
     * definition for that type; if none is registered, scope.get throws and no view model is
     * built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val categoryInteractor = scope.get<CategoryInteractor>(Reflection.getOrCreateKotlinClass(CategoryInteractor::class.java), null, null)
        val channelInteractor = scope.get<ChannelInteractor>(Reflection.getOrCreateKotlinClass(ChannelInteractor::class.java), null, null)
        val loginInteractor = scope.get<LoginInteractor>(Reflection.getOrCreateKotlinClass(LoginInteractor::class.java), null, null)
        val premiumRepository = scope.get<PremiumRepository>(Reflection.getOrCreateKotlinClass(PremiumRepository::class.java), null, null)
        val navigator = scope.get<Navigator>(Reflection.getOrCreateKotlinClass(Navigator::class.java), null, null)
        return MainViewModel(categoryInteractor,channelInteractor,loginInteractor,premiumRepository,navigator)
    }
}
