/*
 * Turns a two-argument comparison function into a Comparator, passing both values through
 * unchanged.
 */
package io.legado.app.ui.book.source.manage

internal class BookSourceComparator(private val function: (Any?, Any?) -> Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        return function(o1, o2)
    }
}
