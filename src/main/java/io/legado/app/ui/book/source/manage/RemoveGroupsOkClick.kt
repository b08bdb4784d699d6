/*
 * Handles the confirm button of the remove-from-groups dialog by passing the typed text and the
 * adapter's current selection to the view model.
 */
package io.legado.app.ui.book.source.manage

import android.content.DialogInterface
import io.legado.app.databinding.DialogEditTextBinding

internal class RemoveGroupsOkClick(
    private val alertBinding: DialogEditTextBinding,
    private val activity: BookSourceActivityNew
) : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        // Null text or an empty string skips the call; text made only of spaces is not empty and
        // is still passed on.
        alertBinding.editView.text?.toString()?.let {
            if (it.isNotEmpty()) {
                activity.viewModel.selectionRemoveFromGroups(
                    activity.adapter.selection,
                    it
                )
            }
        }
    }
}
