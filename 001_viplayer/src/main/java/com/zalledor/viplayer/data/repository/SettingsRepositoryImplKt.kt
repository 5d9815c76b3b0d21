/*
 * Declares the incognito setting key as a public top-level constant.
 */
@file:JvmName("SettingsRepositoryImplKt")

package com.zalledor.viplayer.data.repository

const val SETTINGS_KEY_INCOGNITO_MODE = "settings.incognito_mode"
