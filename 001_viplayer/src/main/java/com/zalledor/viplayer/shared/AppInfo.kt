package com.zalledor.viplayer.shared

/** Identifies the running build. */
data class AppInfo(
    val name: String = "ViPlayer Next",
    val platform: String = platformName(),
    val sharedBuild: String = "kmp-skeleton-0.1.0",
)
