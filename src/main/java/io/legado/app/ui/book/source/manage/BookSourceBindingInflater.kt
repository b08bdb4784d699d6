/*
 * Inflates the book source screen's view binding with the activity's layout inflater and installs
 * its root as the content view only when the flag is set.
 */
package io.legado.app.ui.book.source.manage

import androidx.core.app.ComponentActivity
import androidx.viewbinding.ViewBinding
import io.legado.app.databinding.ActivityBookSourceNewBinding

class BookSourceBindingInflater(
    private val activity: ComponentActivity,
    private val setContentView: Boolean
) : () -> ViewBinding {

    override fun invoke(): ViewBinding =
        ActivityBookSourceNewBinding.inflate(activity.layoutInflater).also {
            // With the flag false, the caller has to attach the returned root itself.
            if (setContentView) {
                activity.setContentView(it.root)
            }
        }
}
