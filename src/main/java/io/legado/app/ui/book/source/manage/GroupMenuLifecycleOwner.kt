/*
 * Exposes a lifecycle that the group menu drives: opening the menu moves it to started and closing
 * moves it to stopped, so work tied to it can follow the menu.
 */
package io.legado.app.ui.book.source.manage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class GroupMenuLifecycleOwner : LifecycleOwner {
    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = registry

    fun onMenuOpened() = registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMenuClosed() = registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
}
