/*
 * Registers the Koin network graph: one shared HttpClient built from the AuthSessionStore, then
 * API services that all wrap that client. AuthSessionStore and UserDao are not defined here, so
 * another loaded module must supply them or resolution fails.
 */
package com.zalledor.viplayer.di

import com.zalledor.viplayer.data.local.dao.UserDao
import com.zalledor.viplayer.data.remote.AuthApiService
import com.zalledor.viplayer.data.remote.AuthSessionStore
import com.zalledor.viplayer.data.remote.createHttpClient
import com.zalledor.viplayer.data.remote.IPTVService
import com.zalledor.viplayer.data.remote.IptvApiService
import com.zalledor.viplayer.data.remote.PreferenceApiService
import com.zalledor.viplayer.data.remote.ReactionApiService
import com.zalledor.viplayer.data.remote.SportsApiService
import com.zalledor.viplayer.data.remote.TrailerApiService
import com.zalledor.viplayer.data.remote.WatchHistoryApiService
import com.zalledor.viplayer.data.remote.WatchlistApiService

import io.ktor.client.HttpClient

import org.koin.core.module.Module
import org.koin.dsl.module

val netModule: Module =
    module {
        // Koin builds this single on first request and reuses it afterwards, so every service
        // below shares one client and its session handling.
        single<HttpClient> { createHttpClient(authSessionStore = get<AuthSessionStore>()) }

        // Each API service is a singleton over that same client, unlike IPTVService, which is
        // rebuilt on every injection.
        single<AuthApiService> { AuthApiService(get<HttpClient>()) }
        single<IptvApiService> { IptvApiService(get<HttpClient>()) }
        single<TrailerApiService> { TrailerApiService(get<HttpClient>()) }
        single<WatchHistoryApiService> { WatchHistoryApiService(get<HttpClient>()) }
        single<WatchlistApiService> { WatchlistApiService(get<HttpClient>()) }
        single<ReactionApiService> { ReactionApiService(get<HttpClient>()) }
        single<PreferenceApiService> { PreferenceApiService(get<HttpClient>()) }
        single<SportsApiService> { SportsApiService(get<HttpClient>()) }

        // IPTVService takes HttpClient + UserDao; a new instance per request
        factory<IPTVService> { IPTVService(get<HttpClient>(), get<UserDao>()) }
    }
