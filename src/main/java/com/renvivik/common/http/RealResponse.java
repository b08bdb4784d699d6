/*
 * Holds the status code and the full body bytes that HttpUtil read; toString shows the body
 * decoded as UTF-8 text.
 */
package com.renvivik.common.http;

import java.nio.charset.StandardCharsets;

/**
 * A finished HTTP response: status code and the whole body.
 */
public class RealResponse {

    public final int code;
    public final byte[] body;

    public RealResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public String toString() {
        return "RealResponse{code=" + code + ", body=" + new String(body, StandardCharsets.UTF_8) + "}";
    }
}
