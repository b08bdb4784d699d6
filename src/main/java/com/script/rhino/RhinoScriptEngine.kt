/*
 * Evaluates one JavaScript snippet per call in a fresh Rhino context and scope, so nothing carries
 * over between calls.
 */
package com.script.rhino

import com.script.ScriptBindings
import org.mozilla.javascript.Context
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Undefined

/** Runs JavaScript with Rhino, interpreted (Android cannot load the classes Rhino would compile). */
object RhinoScriptEngine {

    /** Evaluates [js] with the bindings [bindingsConfig] sets; returns its value (null for undefined). */
    fun eval(js: String, bindingsConfig: (ScriptBindings) -> Unit): Any? {
        val bindings = ScriptBindings().also(bindingsConfig)
        val cx = Context.enter()
        try {
            cx.optimizationLevel = -1
            val scope = cx.initStandardObjects()
            // Each value is wrapped for JavaScript, so Java objects keep their methods inside the
            // script.
            bindings.forEach { (key, value) -> ScriptableObject.putProperty(scope, key, Context.javaToJS(value, scope)) }
            val result = cx.evaluateString(scope, js, "script", 1, null)
            return if (result is Undefined) null else Context.jsToJava(result, Any::class.java)
        } finally {
            // exit in finally keeps the thread's Rhino context count balanced even when the script
            // throws.
            Context.exit()
        }
    }
}
