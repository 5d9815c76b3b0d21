/*
 * Desktop actual for the shared I/O dispatcher, backed by Dispatchers.IO.
 */
package com.zalledor.viplayer.shared

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
