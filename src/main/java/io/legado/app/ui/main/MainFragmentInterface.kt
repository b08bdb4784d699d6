/*
 * Gives an implementer a nullable Int position that callers can read.
 */
package io.legado.app.ui.main

interface MainFragmentInterface {
    val position: Int?
}
