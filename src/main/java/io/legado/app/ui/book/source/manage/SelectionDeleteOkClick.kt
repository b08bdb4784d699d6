/*
 * Confirms deleting every selected book source by passing the adapter's whole selection to the
 * view model.
 */
package io.legado.app.ui.book.source.manage

import android.content.DialogInterface

internal class SelectionDeleteOkClick(private val activity: BookSourceActivityNew) : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        activity.viewModel.del(activity.adapter.selection)
    }
}
