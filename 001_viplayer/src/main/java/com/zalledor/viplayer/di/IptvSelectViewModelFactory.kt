/*
 * Gives Koin a way to build IptvSelectViewModel: invoke pulls the IPTV repository and navigator
 * from the requesting scope and passes them to the constructor, ignoring the parameters holder.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.domain.repository.IptvRepository
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.iptv.IptvSelectViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IptvSelectViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // A missing IptvRepository definition makes this get throw before the navigator is looked
        // up.
        val iptvRepository = scope.get<IptvRepository>(Reflection.getOrCreateKotlinClass(IptvRepository::class.java), null, null)
        val navigator = scope.get<Navigator>(Reflection.getOrCreateKotlinClass(Navigator::class.java), null, null)
        return IptvSelectViewModel(iptvRepository,navigator)
    }
}
