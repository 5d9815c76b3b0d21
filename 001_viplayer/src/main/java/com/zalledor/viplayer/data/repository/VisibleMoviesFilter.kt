/*
 * Filters the channel models inside each group by content and settings rules, leaving the outer
 * list's size and order unchanged.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.isAdultContent
import com.zalledor.viplayer.presentation.model.isVisibleWith

/**
 * Drops adult content and movies that are not visible with the given [settings],
 * keeping the movie groups (categories) in place.
 */
internal fun List<List<ChannelScreenModel>>.filterVisibleMovies(settings: AppSettings):
        List<List<ChannelScreenModel>> {
    // A group whose items are all removed stays as an empty list, so positions still match the
    // input groups.
    return map { group ->
        group.filter {
            !it.isAdultContent() && it.isVisibleWith(settings)
        }
    }
}
