/*
 * Koin module that supplies the passkey-ceremony dependency once it is loaded.
 */
package com.zalledor.viplayer.di

import com.zalledor.viplayer.core.auth.NoPasskeyCeremony
import com.zalledor.viplayer.core.auth.PasskeyCeremony
import org.koin.core.module.Module
import org.koin.dsl.module

/** Binds [PasskeyCeremony] to [NoPasskeyCeremony]. */
val passkeyModule: Module = module {
    // Every consumer gets the same shared NoPasskeyCeremony value.
    single<PasskeyCeremony> { NoPasskeyCeremony }
}
