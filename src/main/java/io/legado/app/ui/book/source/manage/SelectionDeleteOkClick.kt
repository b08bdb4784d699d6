package io.legado.app.ui.book.source.manage

import android.content.DialogInterface

internal class SelectionDeleteOkClick(private val bsan: BookSourceActivityNew) : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        // Reads the selection when OK is pressed, not when the dialog opened.
        bsan.viewModel.del(bsan.adapter.selection)
    }
}
