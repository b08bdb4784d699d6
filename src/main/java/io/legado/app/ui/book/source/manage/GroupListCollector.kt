/*
 * Takes each emitted list of group names, replaces the activity's groups with it, and rebuilds the
 * group menu. It then waits 500 ms before it takes the next list.
 */
package io.legado.app.ui.book.source.manage

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class GroupListCollector(private val activity: BookSourceActivityNew) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        activity.groups.clear()
        activity.groups.addAll(value)
        activity.upGroupMenu()
        delay(500)
    }
}
