/*
 * One flag shared across threads; @Volatile makes each write visible to readers on other threads.
 */
package io.legado.app.model

object Debug {
    /** True while the source list refreshes its rows to show the check's messages. */
    @Volatile
    var isChecking = false
}
