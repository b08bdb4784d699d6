/*
 * Shared constants; CateType restricts a string to the four catalogue list orders.
 */
package io.legado.app

import androidx.annotation.StringDef

object AppConstant {

    /** The orders the catalogue server lists a category's books in. */
    @StringDef("hot", "new", "reputation", "over")
    @Retention(AnnotationRetention.SOURCE)
    annotation class CateType
}
