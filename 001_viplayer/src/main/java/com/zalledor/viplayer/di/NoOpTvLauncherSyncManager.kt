package com.zalledor.viplayer.di

import com.zalledor.viplayer.tvlauncher.TvLauncherSyncManager

/** Uses the interface's default sync and clear behaviour. */
internal object NoOpTvLauncherSyncManager : TvLauncherSyncManager
