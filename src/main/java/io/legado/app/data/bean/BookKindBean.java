/*
 * Immutable holder of one kind string, set once by the constructor.
 */
package io.legado.app.data.bean;

/**
 * A book's kind text as shown on its row.
 */
public class BookKindBean {
    private final String kind;

    public BookKindBean(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return kind;
    }
}
