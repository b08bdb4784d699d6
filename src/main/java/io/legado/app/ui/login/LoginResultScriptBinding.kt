/*
 * Exposes a script binding that puts the login dialog's current form data, read for the given
 * rows, into the script under the name "result".
 */
package io.legado.app.ui.login

import com.script.ScriptBindings

import io.legado.app.data.entities.rule.RowUi

class LoginResultScriptBinding(private val dialog: SourceLoginDialog, private val loginUi: List<RowUi>) : (ScriptBindings) -> Unit {
        override fun invoke(evalJS: ScriptBindings) {
            evalJS["result"] = dialog.getLoginData(loginUi)
        }
    }
