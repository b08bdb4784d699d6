/*
 * Argument guards that throw IllegalArgumentException carrying the caller's message.
 */
package com.renvivik.common.utils;

public class Preconditions {

    public static void checkNotNull(Object obj, String errorMessage) {
        if (obj == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Any non-null object passes unless it is a String of length zero; whitespace-only strings
     * pass.
     */
    public static void checkNotEmpty(Object obj, String errorMessage) {
        checkNotNull(obj, errorMessage);

        if (obj instanceof String) {
            String str = (String) obj;
            if (str.isEmpty()) {
                throw new IllegalArgumentException(errorMessage);
            }
        }
    }

}
