/*
 * Context.alert builds an AndroidAlertBuilder, sets the title, runs the caller's block against it,
 * then shows the dialog and returns it. Each builder method passes straight to one
 * AlertDialog.Builder, so a later call in the block overrides an earlier call of the same kind.
 */
package io.legado.app.lib.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

interface AlertBuilder<out D : DialogInterface> {
    fun setTitle(title: CharSequence?)
    fun setMessage(message: CharSequence?)
    fun customView(view: () -> View)
    fun okButton(onClicked: ((dialog: DialogInterface) -> Unit)? = null)
    fun cancelButton(onClicked: ((dialog: DialogInterface) -> Unit)? = null)
    fun show(): D
}

class AndroidAlertBuilder(context: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(context)

    override fun setTitle(title: CharSequence?) {
        builder.setTitle(title)
    }

    override fun setMessage(message: CharSequence?) {
        builder.setMessage(message)
    }

    override fun customView(view: () -> View) {
        // The view lambda runs at once, when customView is called, not when the dialog shows.
        builder.setView(view())
    }

    override fun okButton(onClicked: ((dialog: DialogInterface) -> Unit)?) {
        // With no callback the button only closes the dialog, which AlertDialog does after any
        // button click.
        builder.setPositiveButton(android.R.string.ok) { dialog, _ -> onClicked?.invoke(dialog) }
    }

    override fun cancelButton(onClicked: ((dialog: DialogInterface) -> Unit)?) {
        builder.setNegativeButton(android.R.string.cancel) { dialog, _ -> onClicked?.invoke(dialog) }
    }

    override fun show(): AlertDialog = builder.show()
}

fun Context.alert(title: CharSequence? = null, init: AlertBuilder<AlertDialog>.() -> Unit): AlertDialog =
    AndroidAlertBuilder(this).apply {
        // Set before init, so a setTitle inside the block replaces it.
        setTitle(title)
        init()
    }.show()
