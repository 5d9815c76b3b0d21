package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.runtime.staticCompositionLocalOf

/** Web OAuth client ID for [GoogleSignInProvider]. */
const val GOOGLE_SERVER_CLIENT_ID =
    "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com"

/** Side length (px) for rendered QR codes. */
const val QR_CODE_SIZE_PX = 512

/** Provides the platform Google Sign-In implementation. Defaults to a no-op. */
val LocalGoogleSignInProvider = staticCompositionLocalOf<GoogleSignInProvider> { NoOpGoogleSignInProvider }

/** Provides the QR bitmap renderer. Defaults to a no-op. */
val LocalQrCodeRenderer = staticCompositionLocalOf<QrCodeRenderer> { NoOpQrCodeRenderer }

/** Whether to offer QR login on this screen. Defaults to enabled. */
val LocalQrLoginSupported = staticCompositionLocalOf { true }
