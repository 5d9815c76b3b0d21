/*
 * Creates a LiveTVViewModel from the category and channel interactors registered in a Koin scope.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.presentation.ui.home.livetv.LiveTVViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// =============================================
// LiveTVViewModel
// =============================================

internal class LiveTVViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each interactor is resolved by type on every call. If either has no definition in the scope,
     * Koin throws and no view model is returned. Caller parameters are ignored.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        LiveTVViewModel(
            scope.get<CategoryInteractor>(),
            scope.get<ChannelInteractor>(),
        )
}
