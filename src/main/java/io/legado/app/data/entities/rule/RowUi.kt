/*
 * Filled by a JSON parser; a row that gives no type is text.
 */
package io.legado.app.data.entities.rule

/** One row of a source's login form: a field named [name], typed "text" or "password". */
class RowUi {
    var name: String = ""
    var type: String = "text"
}
