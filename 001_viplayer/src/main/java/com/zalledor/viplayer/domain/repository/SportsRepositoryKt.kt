package com.zalledor.viplayer.domain.repository
