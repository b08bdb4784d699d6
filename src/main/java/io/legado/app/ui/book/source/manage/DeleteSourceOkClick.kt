/*
 * Confirms deleting a single book source by wrapping it in a one-item list for the view model's
 * delete call.
 */
package io.legado.app.ui.book.source.manage

import android.content.DialogInterface
import io.legado.app.data.entities.BookSourcePart

internal class DeleteSourceOkClick(
    private val activity: BookSourceActivityNew,
    private val bookSource: BookSourcePart
) : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        activity.viewModel.del(listOf(bookSource))
    }
}
