/*
 * Reads bundled resources through two helpers that prefix the given path with one fixed resource
 * directory; the nested objects serve as namespaces for resource accessors.
 */
package com.zalledor.viplayer.shared.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
internal object Res {
  @OptIn(InternalResourceApi::class)
  suspend fun readBytes(path: String): ByteArray =
    readResourceBytes("composeResources/com.zalledor.viplayer.shared.resources/" + path)

  fun getUri(path: String): String =
    getResourceUri("composeResources/com.zalledor.viplayer.shared.resources/" + path)

  public object drawable
  public object string
  public object array
  public object plurals
  public object font
}
