/*
 * Chooses a single featured-slot state from load and feed flags, and the order of the branches
 * settles every conflict.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

/**
 * What the Live TV featured-events strip slot renders: the events strip, a loading skeleton, a
 * quiet "unavailable" pointer (mirror problem), or nothing at all.
 */
enum class FeaturedSlot { Strip, Skeleton, Unavailable, Quiet }

/**
 * Events win whenever present; a cold channel cache shows the skeleton; a mirror problem shows
 * the unavailable pointer; an active load, or a refresh over a cached feed, shows the skeleton
 * too; otherwise the slot stays quiet.
 */
fun featuredSlot(
    hasEvents: Boolean,
    isMirrorProblem: Boolean,
    loading: Boolean,
    refreshing: Boolean,
    feedFromCache: Boolean,
    channelsCold: Boolean = false
): FeaturedSlot = when {
    hasEvents -> FeaturedSlot.Strip
    // This comes before the mirror check, so a cold cache with a mirror problem still shows the
    // skeleton.
    channelsCold -> FeaturedSlot.Skeleton
    isMirrorProblem -> FeaturedSlot.Unavailable
    // && binds tighter than ||, so a refresh alone over a fresh feed stays quiet.
    loading || refreshing && feedFromCache -> FeaturedSlot.Skeleton
    else -> FeaturedSlot.Quiet
}
