/*
 * Lists the illustration kinds an onboarding page can show.
 */
package com.zalledor.viplayer.presentation.ui.onboarding

enum class OnboardingArt {
    Library,
    Playlist,
    Remote,
    Dashboard,
    ContinueWatching,
}
