package io.legado.app.utils.viewbindingdelegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/** A fragment's binding, bound to its current view on each read. */
fun <T : ViewBinding> Fragment.viewBindingFragment(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> bind(fragment.requireView()) }

fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T) = viewBindingFragment(bind)
