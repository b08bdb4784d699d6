/*
 * Starts a check of the selected book sources when the check dialog is confirmed. It keeps the
 * screen on, stores any typed keyword, starts the check, and then launches the refresh job over
 * the selection's span in the adapter's items.
 */
package io.legado.app.ui.book.source.manage

import android.content.DialogInterface
import io.legado.app.databinding.DialogEditTextBinding
import io.legado.app.model.CheckSource
import io.legado.app.model.Debug

internal class CheckSourceOkClick(
    private val activity: BookSourceActivityNew,
    private val alertBinding: DialogEditTextBinding
) : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        val selection = activity.adapter.selection
        if (selection.isEmpty()) return

        activity.keepScreenOn(true)

        // Null or empty text leaves the keyword that CheckSource already held.
        alertBinding.editView.text?.toString()?.takeIf { it.isNotEmpty() }?.let {
            CheckSource.keyword = it
        }

        CheckSource.start(activity, selection)

        val items= activity.adapter.items
        val start = items.indexOf(selection.firstOrNull())
        val end = items.indexOf(selection.lastOrNull())
        // indexOf gives -1 when the selection's ends are missing from the list, which turns
        // checking off.
        Debug.isChecking = start >= 0 && end >= 0
        activity.startCheckMessageRefreshJob(start, end)
    }
}
