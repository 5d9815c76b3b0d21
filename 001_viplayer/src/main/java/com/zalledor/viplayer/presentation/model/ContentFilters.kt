/*
 * Keyword filters that hide adult categories and channels when the setting asks for it; with the
 * setting off, everything stays visible.
 */
package com.zalledor.viplayer.presentation.model

import com.zalledor.viplayer.domain.model.AppSettings

private val adultWords = listOf("18+", "+18", "adult", "xxx", "erotic", "erotik", "porn")

fun String.isAdultLabel(): Boolean {
    // Lowercased so matching ignores case.
    val value = lowercase()
    return adultWords.any(value::contains)
}

fun CategoryModel.isVisibleWith(settings: AppSettings): Boolean =
    !settings.hideAdultContent || !title.isAdultLabel()

fun ChannelScreenModel.isVisibleWith(settings: AppSettings): Boolean =
    !settings.hideAdultContent || !isAdultContent()
