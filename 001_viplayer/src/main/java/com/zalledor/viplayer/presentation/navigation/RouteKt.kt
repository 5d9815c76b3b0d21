/*
 * Builds the saved-state configuration used to serialize back stack entries typed as NavKey. Each
 * destination is registered as a polymorphic subclass of NavKey with its generated serializer. The
 * serialized form can then record which concrete destination it holds, and restoring rebuilds that
 * same type.
 */
@file:JvmName("RouteKt")

package com.zalledor.viplayer.presentation.navigation

import androidx.navigation3.runtime.NavKey
import androidx.savedstate.serialization.SavedStateConfiguration
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * Saved-state configuration that registers all [Route] subclasses for polymorphic
 * serialization using [NavKey] as the base class.
 */
val config = SavedStateConfiguration  {
    serializersModule = SerializersModule {
        // Registration is keyed on NavKey rather than Route, so it covers entries serialized
        // through the NavKey base type. Every serializable destination must appear in this list.
        // If one is missing, kotlinx.serialization throws when an entry of that type is saved or
        // restored.
        polymorphic(NavKey::class) {
            subclass(Login::class, Login.serializer())
            subclass(Auth::class, Auth.serializer())
            subclass(Home::class, Home.serializer())
            subclass(LiveTV::class, LiveTV.serializer())
            subclass(Browse::class, Browse.serializer())
            subclass(Detail::class, Detail.serializer())
            subclass(Settings::class, Settings.serializer())
            subclass(Language::class, Language.serializer())
            subclass(Series::class, Series.serializer())
            subclass(Player::class, Player.serializer())
            subclass(QrLogin::class, QrLogin.serializer())
            subclass(IptvSelect::class, IptvSelect.serializer())
            subclass(IptvProfile::class, IptvProfile.serializer())
            subclass(Account::class, Account.serializer())
            subclass(Splash::class, Splash.serializer())
            subclass(Onboarding::class, Onboarding.serializer())
            subclass(Search::class, Search.serializer())
            subclass(TvConnect::class, TvConnect.serializer())
            subclass(Downloads::class, Downloads.serializer())
            subclass(History::class, History.serializer())
            subclass(HiddenCategories::class, HiddenCategories.serializer())
            subclass(LauncherPins::class, LauncherPins.serializer())
            subclass(Premium::class, Premium.serializer())
            subclass(Guide::class, Guide.serializer())
            subclass(SportsEvents::class, SportsEvents.serializer())
        }
    }
}
