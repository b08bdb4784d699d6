/*
 * Hands back the root view of an already inflated edit-text dialog layout, the same view on every
 * call.
 */
package io.legado.app.ui.book.source.manage

import android.view.View
import io.legado.app.databinding.DialogEditTextBinding

internal class CheckSourceAlertRoot(private val alertBinding: DialogEditTextBinding) : () -> View {

    override fun invoke(): View {
        return alertBinding.root
    }
}
