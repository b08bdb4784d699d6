/*
 * Builds the plain text a request is signed over, with keys and values left unescaped; {a=1, b=x}
 * gives "a=1&b=x".
 */
package com.renvivik.common.utils;

import java.util.Map;

/**
 * The string a request is signed over: "key=value" pairs joined by "&", in the map's own order
 * (callers pass insertion-ordered maps). The sign itself is MD5Util.md5(getSign(params), secret).
 */
public class SignUtil {

    public static String getSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value appears as the text "null".
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
