/*
 * Builds AuthViewModel, the largest of these factories, from seven scope lookups covering
 * authentication, session, launcher sync, passkey, premium, analytics and navigation dependencies.
 * Lookups run in sequence, so the first missing definition aborts invoke with Koin's exception and
 * nothing is constructed. The parameters holder passed by Koin is not consulted.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.core.analytics.AnalyticsTracker
import com.zalledor.viplayer.core.auth.PasskeyCeremony
import com.zalledor.viplayer.domain.interactor.AuthInteractor
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.domain.repository.SessionRepository
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.login.AuthViewModel
import com.zalledor.viplayer.tvlauncher.TvLauncherSyncManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AuthViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val authInteractor = scope.get<AuthInteractor>(Reflection.getOrCreateKotlinClass(AuthInteractor::class.java), null, null)
        val sessionRepository = scope.get<SessionRepository>(Reflection.getOrCreateKotlinClass(SessionRepository::class.java), null, null)
        val tvLauncherSyncManager = scope.get<TvLauncherSyncManager>(Reflection.getOrCreateKotlinClass(TvLauncherSyncManager::class.java), null, null)
        val passkeyCeremony = scope.get<PasskeyCeremony>(Reflection.getOrCreateKotlinClass(PasskeyCeremony::class.java), null, null)
        val premiumRepository = scope.get<PremiumRepository>(Reflection.getOrCreateKotlinClass(PremiumRepository::class.java), null, null)
        val analyticsTracker = scope.get<AnalyticsTracker>(Reflection.getOrCreateKotlinClass(AnalyticsTracker::class.java), null, null)
        val navigator = scope.get<Navigator>(Reflection.getOrCreateKotlinClass(Navigator::class.java), null, null)
        // The seven positional arguments, authInteractor to navigator, must line up with
        // AuthViewModel's constructor; adding a dependency there means adding a lookup here in the
        // same position.
        return AuthViewModel(authInteractor,sessionRepository,tvLauncherSyncManager,passkeyCeremony,premiumRepository,analyticsTracker,navigator)
    }
}
