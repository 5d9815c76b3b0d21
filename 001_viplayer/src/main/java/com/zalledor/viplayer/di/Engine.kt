package com.zalledor.viplayer.di

/** Concrete playback engine bound for the running platform. */
enum class Engine { MEDIAMP, MPV, VLC, FFMPEG }
