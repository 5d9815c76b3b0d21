/*
 * The desktop check always reports picture-in-picture as supported.
 */
package com.zalledor.viplayer.core.player

fun isPictureInPictureSupported(): Boolean = true
