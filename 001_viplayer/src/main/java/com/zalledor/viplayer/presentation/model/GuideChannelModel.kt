package com.zalledor.viplayer.presentation.model

/** One channel's identity as shown in the programme grid. */
data class GuideChannelModel(
    val streamId: Int,
    val epgId: String?,
    val num: Int?,
    val name: String,
    val isPinned: Boolean = false,
)
