/*
 * Declares the Koin modules that build the app's data sources, endpoint binding, repositories,
 * interactors, launcher sync manager and launcher-pin repository. Each get() is resolved by the
 * type of the constructor parameter it fills, so every needed binding must be present among the
 * loaded modules. A `single` is created once on first request and shared afterwards, while a
 * `factory` builds a new instance on every request. Interactors receive repositories, which receive
 * data sources, so the modules are meant to be loaded together. The sports repository is the one
 * definition that looks up a dependency later, through a lambda, instead of when it is constructed.
 */
package com.zalledor.viplayer.di

import com.zalledor.viplayer.core.auth.SessionInvalidationManager
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.dao.UserDao
import com.zalledor.viplayer.data.remote.AuthSessionStore
import com.zalledor.viplayer.data.remote.DirectProviderEndpoints
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.data.repository.AuthRepository
import com.zalledor.viplayer.data.repository.CategoryRepositoryImpl
import com.zalledor.viplayer.data.repository.ChannelRepositoryImpl
import com.zalledor.viplayer.data.repository.DetailRepositoryImpl
import com.zalledor.viplayer.data.repository.HomeRepository
import com.zalledor.viplayer.data.repository.IptvRepositoryImpl
import com.zalledor.viplayer.data.repository.LoginRepositoryImpl
import com.zalledor.viplayer.data.repository.MediaRepositoryImpl
import com.zalledor.viplayer.data.repository.PremiumRepositoryImpl
import com.zalledor.viplayer.data.repository.ProfileRepositoryImpl
import com.zalledor.viplayer.data.repository.SessionAuthStore
import com.zalledor.viplayer.data.repository.SessionRepositoryImpl
import com.zalledor.viplayer.data.repository.SportsRepositoryImpl
import com.zalledor.viplayer.data.repository.TvLicenseRepositoryImpl
import com.zalledor.viplayer.domain.interactor.AuthInteractor
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.interactor.DetailInteractor
import com.zalledor.viplayer.domain.interactor.LoginInteractor
import com.zalledor.viplayer.domain.interactor.MediaInteractor
import com.zalledor.viplayer.domain.interactor.ProfileInteractor
import com.zalledor.viplayer.domain.interactor.SignOutUseCase
import com.zalledor.viplayer.domain.mapper.ChannelMapper
import com.zalledor.viplayer.domain.repository.CategoryRepository
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.domain.repository.DetailRepository
import com.zalledor.viplayer.domain.repository.IptvRepository
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.MediaRepository
import com.zalledor.viplayer.domain.repository.NoOpPreferencesRepository
import com.zalledor.viplayer.domain.repository.NoOpReactionRepository
import com.zalledor.viplayer.domain.repository.NoOpWatchHistoryRepository
import com.zalledor.viplayer.domain.repository.NoOpWatchlistRepository
import com.zalledor.viplayer.domain.repository.PreferencesRepository
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.domain.repository.ProfileRepository
import com.zalledor.viplayer.domain.repository.ReactionRepository
import com.zalledor.viplayer.domain.repository.SessionRepository
import com.zalledor.viplayer.domain.repository.SportsRepository
import com.zalledor.viplayer.domain.repository.TvLicenseRepository
import com.zalledor.viplayer.domain.repository.WatchHistoryRepository
import com.zalledor.viplayer.domain.repository.WatchlistRepository
import com.zalledor.viplayer.domain.sports.SportsChannelMatcher
import com.zalledor.viplayer.tvlauncher.LauncherPinRepository
import com.zalledor.viplayer.tvlauncher.TvLauncherSyncManager
import org.koin.dsl.module

val dataSourceModule = module {
    // Factory scope means each consumer gets its own RemoteDataSource, with both dependencies
    // resolved by their parameter types.
    factory { RemoteDataSource(get(), get()) }
    factory { LocalDataSource(get()) }
    factory { ChannelMapper(get()) }
}

/**
 * Wires the data-layer [ProviderEndpoints] to [DirectProviderEndpoints].
 */
val providerModule = module {
    // DirectProviderEndpoints is passed without a constructor call, so every request for
    // ProviderEndpoints returns that same instance.
    single<ProviderEndpoints> { DirectProviderEndpoints }
}

val repositoryModule = module {
    // These bindings are singletons, so every repository and interactor that injects one of these
    // interfaces shares the same instance.
    single<SessionRepository> { SessionRepositoryImpl(get()) }
    single<AuthSessionStore> { SessionAuthStore(get(), get()) }
    // The explicit type argument ties the first dependency to the UserDao binding instead of
    // leaving it to inference.
    single<IptvRepository> { IptvRepositoryImpl(get<UserDao>(), get()) }
    single<MediaRepository> { MediaRepositoryImpl(get()) }
    single<PremiumRepository> { PremiumRepositoryImpl(get(), get(), get()) }
    single<TvLicenseRepository> { TvLicenseRepositoryImpl(get(), get()) }
    // One shared instance, so code that signals invalidation and code that reacts to it use the
    // same object.
    single { SessionInvalidationManager() }
    // Factory-scoped repositories are rebuilt on each injection, so they hold no state from one
    // consumer to the next.
    factory<LoginRepository> { LoginRepositoryImpl(get(), get(), get()) }
    factory<CategoryRepository> { CategoryRepositoryImpl(get(), get()) }
    factory<ChannelRepository> { ChannelRepositoryImpl(get(), get()) }
    factory<ProfileRepository> { ProfileRepositoryImpl(get()) }
    factory<DetailRepository> { DetailRepositoryImpl(get()) }
    factory { AuthRepository(get()) }
    factory { HomeRepository(get(), get(), get(), get(), get(), get()) }
    // These bindings are referenced without constructor calls, while NoOpPreferencesRepository
    // below is constructed once inside its singleton.
    single<WatchHistoryRepository> { NoOpWatchHistoryRepository }
    single<WatchlistRepository> { NoOpWatchlistRepository }
    single<ReactionRepository> { NoOpReactionRepository }
    single<PreferencesRepository> { NoOpPreferencesRepository() }
    // The candidates lambda calls get<ChannelInteractor>() each time it runs, so a fresh factory
    // interactor is built per call rather than when the repository is created.
    single<SportsRepository> {
        SportsRepositoryImpl(
            api = get(),
            settingsStore = get(),
            // Builds the match candidates from the live channels stored in the local database;
            // channels without a stream id are skipped.
            liveChannels = {
                get<ChannelInteractor>().getLiveChannelsFromDb()
                    .flatMap { it.channels }
                    .mapNotNull { ch ->
                        ch.streamId?.let {
                            // For example, a channel with streamId 7 and a null name becomes
                            // Candidate(7, "", its categoryName), while a channel with a null
                            // streamId is dropped by mapNotNull.
                            SportsChannelMatcher.Candidate(it, ch.name ?: "", ch.categoryName)
                        }
                    }
            },
        )
    }
}

val interactorModule = module {
    // Interactors are factories, so each injection gets a new instance wired to the current
    // repository bindings.
    factory { ChannelInteractor(get(), get(), get(), get()) }
    factory { CategoryInteractor(get(), get(), get(), get()) }
    factory { LoginInteractor(get()) }
    factory { AuthInteractor(get()) }
    factory { MediaInteractor(get(), get()) }
    factory { ProfileInteractor(get()) }
    factory { DetailInteractor(get()) }
    // SignOutUseCase takes five dependencies, each resolved from the bindings above by its
    // parameter type.
    factory { SignOutUseCase(get(), get(), get(), get(), get()) }
}

val tvLauncherModule = module {
    // Every request for TvLauncherSyncManager returns the same NoOpTvLauncherSyncManager instance.
    single<TvLauncherSyncManager> { NoOpTvLauncherSyncManager }
    // The launcher-pin store over the local data source, rebuilt for each view model.
    factory { LauncherPinRepository(get()) }
}
