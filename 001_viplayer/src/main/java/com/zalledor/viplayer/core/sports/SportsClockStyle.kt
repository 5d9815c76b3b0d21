package com.zalledor.viplayer.core.sports

/** 24-hour or 12-hour clock format used by sports-event presentation helpers. */
enum class SportsClockStyle { H24, H12 }
