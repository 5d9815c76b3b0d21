package com.zalledor.viplayer.core.sports

/** Live/upcoming phase for one sports event. */
enum class SportsEventPhase { LIVE, STARTING_SOON, UPCOMING, FINISHED }
