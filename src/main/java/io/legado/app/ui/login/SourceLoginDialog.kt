/*
 * Builds a login form for a BookSource with one text field per row in its loginUi JSON and a text
 * line below them for the result. The source travels as JSON in the arguments and is parsed on
 * first use. The positive button runs loginCheckJs in the Rhino engine with a binding built from
 * this dialog and the rows. getLoginData collects what was typed, by row name.
 */
package io.legado.app.ui.login

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSON
import com.script.rhino.RhinoScriptEngine
import io.legado.app.R
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.rule.RowUi

/** The login form of a source: a field per login row; login runs the source's login-check script. */
class SourceLoginDialog() : DialogFragment() {

    constructor(source: BookSource) : this() {
        arguments = Bundle().apply { putString("source", JSON.toJSONString(source)) }
    }

    private val source by lazy { JSON.parseObject(requireArguments().getString("source"), BookSource::class.java) }

    /**
     * Filled by onCreateDialog; a row with no field here maps to the text "null" in getLoginData.
     */
    private val fields = hashMapOf<String, EditText>()

    /** What was typed in each of [loginUi]'s rows, by row name. */
    fun getLoginData(loginUi: List<RowUi>): Map<String, String> =
        loginUi.associate { it.name to fields[it.name]?.text.toString() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // orEmpty covers a loginUi that parses to null, which leaves a form with no fields.
        val loginUi = JSON.parseArray(source.loginUi, RowUi::class.java).orEmpty()
        val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        loginUi.forEach { row ->
            fields[row.name] = EditText(requireContext()).apply {
                hint = row.name
                // Password rows hide their text; every other type is plain text.
                if (row.type == "password") {
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                layout.addView(this)
            }
        }
        val answer = TextView(requireContext()).apply { id = R.id.login_answer }
        layout.addView(answer)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(source.bookSourceName)
            .setView(layout)
            .setPositiveButton(R.string.login, null)
            .create()
        // The button's listener is replaced once the dialog shows, so a tap keeps the dialog open
        // to show the answer instead of closing it.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                // A source without a check script does nothing on login.
                val js = source.loginCheckJs ?: return@setOnClickListener
                answer.text = try {
                    RhinoScriptEngine.eval(js, LoginResultScriptBinding(this, loginUi)).toString()
                } catch (e: Exception) {
                    // A failing script shows its error message in the answer line.
                    e.localizedMessage
                }
            }
        }
        return dialog
    }
}
