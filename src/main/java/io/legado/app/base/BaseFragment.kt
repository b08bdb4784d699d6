/*
 * Base fragment that inflates the layout given to its constructor and, once the view exists, runs
 * onFragmentCreated and then observeLiveBus.
 */
package io.legado.app.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentCreated(view, savedInstanceState)
        // Observers are registered after setup, so they can rely on whatever onFragmentCreated
        // prepared.
        observeLiveBus()
    }

    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    /** Called after [onFragmentCreated] each time the view is made: register LiveEventBus observers here. */
    open fun observeLiveBus() {
    }
}
