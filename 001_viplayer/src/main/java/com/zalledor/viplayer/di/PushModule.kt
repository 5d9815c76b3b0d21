/*
 * Binds push interfaces to in-memory stores and a no-op registrar as Koin singletons, shared by
 * every injection.
 */
package com.zalledor.viplayer.di

import com.zalledor.viplayer.core.push.InMemoryPushTokenStore
import com.zalledor.viplayer.core.push.InMemoryPushTopicStore
import com.zalledor.viplayer.core.push.NoOpPushRegistrar
import com.zalledor.viplayer.core.push.PushRegistrar
import com.zalledor.viplayer.core.push.PushTokenStore
import com.zalledor.viplayer.core.push.PushTokenUploader
import com.zalledor.viplayer.core.push.PushTopicStore
import org.koin.dsl.module

val pushModule = module {
    single<PushTokenStore> { InMemoryPushTokenStore() }
    single<PushTopicStore> { InMemoryPushTopicStore() }
    single<PushRegistrar> { NoOpPushRegistrar }
    // Koin resolves the uploader's constructor argument by type on first request.
    single { PushTokenUploader(get()) }
}
