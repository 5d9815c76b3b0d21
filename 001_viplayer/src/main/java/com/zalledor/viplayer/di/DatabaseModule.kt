/*
 * Koin module that builds one shared SQLDelight database on first request and exposes four DAOs
 * taken from it. Every DAO definition resolves that same AppDatabase singleton, so all DAOs work
 * against one database. Some other loaded module must register a DatabaseDriverFactory, or
 * resolving any of these fails.
 */
package com.zalledor.viplayer.di

import com.zalledor.viplayer.data.local.AppDatabase
import com.zalledor.viplayer.data.local.DatabaseDriverFactory
import com.zalledor.viplayer.data.local.buildAppDatabase
import com.zalledor.viplayer.data.local.dao.HistoryDao
import com.zalledor.viplayer.data.local.dao.SessionDao
import com.zalledor.viplayer.data.local.dao.UserDao
import com.zalledor.viplayer.data.local.dao.WatchProgressQueueDao
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * SQLDelight database and its DAOs. The [AppDatabase] is built from the injected
 * [DatabaseDriverFactory].
 */
val databaseModule: Module = module {
    // get() resolves the driver factory by the parameter type that buildAppDatabase expects.
    single<AppDatabase> { buildAppDatabase(get()) }
    // Going through get<AppDatabase>() reuses the singleton above rather than opening a second
    // database.
    single<HistoryDao> { get<AppDatabase>().historyDao() }
    single<SessionDao> { get<AppDatabase>().sessionDao() }
    single<UserDao> { get<AppDatabase>().userDao() }
    single<WatchProgressQueueDao> { get<AppDatabase>().watchProgressQueueDao() }
}
