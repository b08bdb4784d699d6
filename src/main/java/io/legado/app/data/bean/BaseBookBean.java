/*
 * Contract for book types: a note URL, a tag, and variables reached as one string, as a map and
 * through a single key-value put.
 */
package io.legado.app.data.bean;

import java.util.Map;

/**
 * A common interface for books.
 */
@SuppressWarnings("unused")
public interface BaseBookBean {
    void setNoteUrl(String noteUrl);

    String getNoteUrl();

    void setVariable(String variable);

    Map<String, String> getVariableMap();

    String getVariable();

    void putVariable(String key, String value);

    String getTag();

}
