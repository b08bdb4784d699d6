package com.script

/** The names a script sees, each with its value: `bindings["name"] = value`. */
class ScriptBindings : HashMap<String, Any?>()
