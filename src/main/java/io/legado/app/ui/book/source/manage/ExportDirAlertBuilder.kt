/*
 * Fills in the dialog shown after an export. An absolute URL adds the direct-link upload summary
 * as the message. An edit field shows the URI text under a path hint, and confirming copies the
 * URI to the clipboard.
 */
package io.legado.app.ui.book.source.manage

import android.content.DialogInterface
import android.net.Uri
import io.legado.app.R
import io.legado.app.databinding.DialogEditTextBinding
import io.legado.app.help.DirectLinkUpload
import io.legado.app.lib.dialogs.AlertBuilder
import io.legado.app.utils.isAbsUrl
import io.legado.app.utils.sendToClip

internal class ExportDirAlertBuilder(
    private val uri: Uri,
    private val activity: BookSourceActivityNew
) : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        if (uri.toString().isAbsUrl()) {
            alert.setMessage(DirectLinkUpload.getSummary())
        }
        val alertBinding =
            DialogEditTextBinding.inflate(activity.layoutInflater).apply {
                editView.hint = activity.getString(R.string.path)
                editView.setText(uri.toString())
            }
        alert.customView { alertBinding.root }
        alert.okButton {
            // The clipboard gets the original URI text, not anything the user typed into the
            // field.
            activity.sendToClip(uri.toString())
        }
    }
}
