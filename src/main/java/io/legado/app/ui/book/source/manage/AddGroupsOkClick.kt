/*
 * Handles the confirm button of the add-to-groups dialog by reading the typed text and asking the
 * activity's view model to add it to the adapter's current selection.
 */
package io.legado.app.ui.book.source.manage

import android.content.DialogInterface
import io.legado.app.databinding.DialogEditTextBinding

internal class AddGroupsOkClick(
    private val alertBinding: DialogEditTextBinding,
    private val activity: BookSourceActivityNew
) : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        // Null text or an empty string skips the call; text made only of spaces is not empty and
        // is still passed on.
        alertBinding.editView.text?.toString()?.let {
            if (it.isNotEmpty()) {
                activity.viewModel.selectionAddToGroups(
                    activity.adapter.selection,
                    it
                )
            }
        }
    }
}
