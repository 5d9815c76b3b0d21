/*
 * Kind strings for reaction calls; JvmName fixes the JVM class that holds these top-level
 * constants.
 */
@file:JvmName("ReactionRepositoryKt")

package com.zalledor.viplayer.domain.repository

const val REACTION_KIND_MOVIE = "movie"

const val REACTION_KIND_SERIES = "series"
