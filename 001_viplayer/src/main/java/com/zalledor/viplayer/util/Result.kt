/*
 * Holds an operation's outcome as either a non-null value or a Throwable.
 */
package com.zalledor.viplayer.util

sealed class Result<out T : Any> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Failure(val error: Throwable) : Result<Nothing>()
}
