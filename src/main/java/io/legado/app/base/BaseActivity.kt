/*
 * Base for screens with a view binding: onCreate sets the binding's root as content and then calls
 * onActivityCreated, so subclass setup runs with views already attached.
 */
package io.legado.app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import io.legado.app.ui.widget.dialog.CheckDialog

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    abstract val binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is read here during onCreate, so a subclass must be able to produce it by then,
        // for instance lazily from layoutInflater.
        setContentView(binding.root)
        onActivityCreated(savedInstanceState)
    }

    abstract fun onActivityCreated(savedInstanceState: Bundle?)

    /** A screen's own check, run where the screen calls it; this base class never calls it. */
    open fun openCheck(): Boolean = true

    /** Shows [CheckDialog] with [msg] as its title; the buttons only call [listener]. */
    fun showCheckDialog(
        msg: String,
        agree: String,
        refuse: String,
        showClose: Boolean,
        listener: CheckDialog.OnClickBottomListener
    ) {
        CheckDialog(this, false, msg, agree, refuse, showClose)
            .setOnClickBottomListener(listener)
            .show()
    }
}
