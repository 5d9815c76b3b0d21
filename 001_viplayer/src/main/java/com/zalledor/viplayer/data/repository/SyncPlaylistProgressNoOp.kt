/*
 * Supplies a progress callback that ignores every home-data update.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.model.HomeDataModel

internal val syncPlaylistProgressNoOp: suspend (HomeDataModel) -> Unit = { }
