package com.zalledor.viplayer.core.sports

/** Maps the platform's 24-hour preference to a clock style. */
fun deviceClockStyle(): SportsClockStyle = if (systemPrefers24HourClock()) SportsClockStyle.H24 else SportsClockStyle.H12
