/*
 * Keeps two one-time onboarding flags in SettingsStore, each false until set. routeWithIntro sends
 * any Auth route to the intro stage while the intro flag is unset, and marking or resetting a flag
 * changes what later calls see.
 */
package com.zalledor.viplayer.presentation.onboarding

import com.zalledor.viplayer.core.settings.SettingsStore
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.navigation.Onboarding
import com.zalledor.viplayer.presentation.navigation.OnboardingStage
import com.zalledor.viplayer.presentation.navigation.Route

class OnboardingStore(
    private val settings: SettingsStore,
) {
    fun introSeen(): Boolean = settings.getBoolean(KEY_INTRO_SEEN, false)

    fun welcomeSeen(): Boolean = settings.getBoolean(KEY_WELCOME_SEEN, false)

    fun markIntroSeen() {
        settings.putBoolean(KEY_INTRO_SEEN, true)
    }

    fun markWelcomeSeen() {
        settings.putBoolean(KEY_WELCOME_SEEN, true)
    }

    fun resetIntro() {
        settings.putBoolean(KEY_INTRO_SEEN, false)
    }

    fun resetWelcome() {
        settings.putBoolean(KEY_WELCOME_SEEN, false)
    }

    fun routeWithIntro(route: Route): Route {
        if (route is Auth && !introSeen()) return Onboarding(OnboardingStage.Intro)
        return route
    }

    /**
     * Returns true only on the first call while the flag is clear and then sets it, so later calls
     * return false until resetWelcome.
     */
    fun consumeWelcome(): Boolean {
        if (welcomeSeen()) return false
        markWelcomeSeen()
        return true
    }

    companion object {
        const val KEY_INTRO_SEEN = "onboarding.intro.seen.v1"
        const val KEY_WELCOME_SEEN = "onboarding.welcome.seen.v1"
    }
}
