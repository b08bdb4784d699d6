package com.renvivik.common;

public final class R {
    private R() {
        // this class is uninstantiable
    }
}
