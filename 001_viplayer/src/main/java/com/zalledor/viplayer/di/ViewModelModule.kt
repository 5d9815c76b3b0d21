/*
 * Declares every view model of the app for Koin. View models that have a Creator or Factory in
 * this package are built through it; the others get their dependencies by type with get(), and
 * those that serve a route take the route from the parameters the navigation entry passes.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.presentation.ui.account.AccountViewModel
import com.zalledor.viplayer.presentation.ui.connect.TvConnectViewModel
import com.zalledor.viplayer.presentation.ui.detail.DetailViewModel
import com.zalledor.viplayer.presentation.ui.detail.SeriesDetailViewModel
import com.zalledor.viplayer.presentation.ui.downloads.DownloadsViewModel
import com.zalledor.viplayer.presentation.ui.guide.GuideViewModel
import com.zalledor.viplayer.presentation.ui.history.HistoryViewModel
import com.zalledor.viplayer.presentation.ui.home.HomeViewModel
import com.zalledor.viplayer.presentation.ui.home.dashboard.HomeDashboardViewModel
import com.zalledor.viplayer.presentation.ui.home.livetv.LiveTVViewModel
import com.zalledor.viplayer.presentation.ui.home.media.MediaViewModel
import com.zalledor.viplayer.presentation.ui.home.series.SeriesViewModel
import com.zalledor.viplayer.presentation.ui.iptv.IptvProfileViewModel
import com.zalledor.viplayer.presentation.ui.iptv.IptvSelectViewModel
import com.zalledor.viplayer.presentation.ui.launcherpins.LauncherPinsViewModel
import com.zalledor.viplayer.presentation.ui.login.AuthViewModel
import com.zalledor.viplayer.presentation.ui.login.LoginViewModel
import com.zalledor.viplayer.presentation.ui.main.MainViewModel
import com.zalledor.viplayer.presentation.ui.player.PlayerViewModel
import com.zalledor.viplayer.presentation.ui.player.live.LiveTvViewModel
import com.zalledor.viplayer.presentation.ui.search.SearchViewModel
import com.zalledor.viplayer.presentation.ui.settings.HiddenCategoriesViewModel
import com.zalledor.viplayer.presentation.ui.settings.SettingsViewModel
import com.zalledor.viplayer.presentation.ui.sports.SportsEventsViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/** Registers a view model that one of the Creator classes builds. */
private inline fun <reified T : ViewModel> Module.viewModelBy(
    noinline creator: (Scope, ParametersHolder) -> ViewModel,
) = viewModel<T> { params -> creator(this, params) as T }

/** Registers a view model that one of the Factory classes (written against the JVM interface) builds. */
@JvmName("viewModelByFactory")
private inline fun <reified T : ViewModel> Module.viewModelBy(
    creator: kotlin.jvm.functions.Function2<Scope, ParametersHolder, ViewModel>,
) = viewModel<T> { params -> creator.invoke(this, params) as T }

/**
 * Koin creates one instance per view-model store owner and AppNavHost gives each back-stack entry
 * its own owner, so each entry gets a fresh view model that is dropped when the entry leaves the
 * stack. Each get() is matched to a constructor parameter by its type, so a change to a
 * constructor's parameter count needs the same change here or this will not compile.
 */
val viewModelModule = module {
    // viewModelBy casts the creator's result to the requested type, so a creator that returns some
    // other ViewModel fails with a ClassCastException when the screen first asks for it.
    viewModelBy<MainViewModel>(MainViewModelFactory())
    viewModelBy<AuthViewModel>(AuthViewModelFactory())
    viewModelBy<LoginViewModel>(LoginViewModelFactory())
    viewModelBy<IptvSelectViewModel>(IptvSelectViewModelFactory())
    // params.get() takes the IptvProfile route that AppNavHost passes with parametersOf(top),
    // keyed by top.toString(), so two different profile routes never share an instance.
    viewModel { params -> IptvProfileViewModel(params.get(), get(), get()) }
    viewModelBy<HomeViewModel>(HomeViewModelCreator())
    viewModelBy<HomeDashboardViewModel>(HomeDashboardViewModelCreator())
    // Here the parameter is the Browse route's type rather than the route itself, and the key is
    // that type's string, so each media type keeps its own instance.
    viewModel { params -> MediaViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModelBy<LiveTVViewModel>(LiveTVViewModelCreator())
    viewModelBy<SeriesViewModel>(SeriesViewModelCreator())
    viewModelBy<SearchViewModel>(SearchViewModelCreator())
    viewModel { params -> DetailViewModel(params.get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { params -> SeriesDetailViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // There is no route parameter: the History entry asks for this view model without
    // parametersOf.
    viewModel { HistoryViewModel(get(), get()) }
    // AppNavHost refreshes this view model once it is created and reads its tabs and hiddenIds
    // flows.
    viewModel { HiddenCategoriesViewModel(get(), get(), get(), get()) }
    viewModelBy<SettingsViewModel>(SettingsViewModelFactory())
    viewModelBy<AccountViewModel>(AccountViewModelCreator())
    viewModelBy<DownloadsViewModel>(DownloadsViewModelFactory())
    viewModel { params -> PlayerViewModel(params.get(), get(), get(), get(), get(), get(), get()) }
    // The LiveTV route passed here comes both from the guide and sports screens and from search
    // results for live channels.
    viewModel { params -> LiveTvViewModel(params.get(), get(), get(), get(), get(), get(), get()) }
    viewModelBy<GuideViewModel>(GuideViewModelFactory())
    viewModelBy<SportsEventsViewModel>(SportsEventsViewModelCreator())
    viewModelBy<LauncherPinsViewModel>(LauncherPinsViewModelFactory())
    viewModel { TvConnectViewModel(get(), get(), get()) }
}
