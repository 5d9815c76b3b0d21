/*
 * Lists the placements that BannerAd passes to the gate's per-surface banner check.
 */
package com.zalledor.viplayer.presentation.ui.components

/** Surfaces where a banner ad may appear. */
enum class AdBannerSurface {
    HomeBrowse,
    MovieDetail,
    SeriesEpisodes,
    IptvSources,
    Player,
}
