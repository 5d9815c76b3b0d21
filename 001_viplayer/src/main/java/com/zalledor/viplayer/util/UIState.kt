/*
 * Holds screen state as loading, an error with its Throwable, or loaded data.
 */
package com.zalledor.viplayer.util

sealed class UIState<out T : Any> {

    object Loading : UIState<Nothing>()
    class Error(val error: Throwable) : UIState<Nothing>()
    class Data<out T : Any>(val data: T) : UIState<T>()
}
