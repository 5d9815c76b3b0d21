/*
 * The desktop actual of the shared check always reports picture-in-picture as supported.
 */
package com.zalledor.viplayer.core.player

actual fun isPictureInPictureSupported(): Boolean = true
