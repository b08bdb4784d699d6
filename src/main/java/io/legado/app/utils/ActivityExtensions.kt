/*
 * Shows a dialog fragment under its class's simple name as the tag. Also lets a result launcher
 * whose input type is nullable be launched with null and no argument.
 */
package io.legado.app.utils

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.showDialogFragment(dialogFragment: DialogFragment) {
    dialogFragment.show(supportFragmentManager, dialogFragment::class.simpleName)
}

fun <T> ActivityResultLauncher<T?>.launch() = launch(null)
