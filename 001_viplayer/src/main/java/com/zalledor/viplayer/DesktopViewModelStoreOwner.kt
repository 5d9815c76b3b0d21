/*
 * Supplies the single ViewModelStore that holds view models for desktop screens, since there is no
 * Activity to own them.
 */
package com.zalledor.viplayer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** A [ViewModelStoreOwner] for the desktop screens (no Activity to host one). */
internal class DesktopViewModelStoreOwner : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
}
