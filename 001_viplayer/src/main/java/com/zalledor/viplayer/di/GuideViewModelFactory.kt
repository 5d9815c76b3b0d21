/*
 * Creates GuideViewModel for Koin from the channel and category interactors in the requesting
 * scope, with no navigator and no use of the parameters holder.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.presentation.ui.guide.GuideViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GuideViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val channelInteractor = scope.get<ChannelInteractor>(Reflection.getOrCreateKotlinClass(ChannelInteractor::class.java), null, null)
        val categoryInteractor = scope.get<CategoryInteractor>(Reflection.getOrCreateKotlinClass(CategoryInteractor::class.java), null, null)
        // Unlike the main factory, the channel interactor comes first here, since GuideViewModel's
        // constructor takes it before the category interactor.
        return GuideViewModel(channelInteractor,categoryInteractor)
    }
}
