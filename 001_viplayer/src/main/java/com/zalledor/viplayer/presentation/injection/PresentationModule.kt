/*
 * Registers the presentation layer's Koin dependencies.
 */
package com.zalledor.viplayer.presentation.injection

import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.navigation.NavigatorImpl
import org.koin.dsl.module

val presentationModule = module {
    // Koin's single gives one shared NavigatorImpl for every Navigator request.
    single<Navigator> { NavigatorImpl() }
}
