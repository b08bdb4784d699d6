/*
 * Produces lowercase hex MD5 digests of a value plus a suffix key, and encrypts a string with AES
 * into URL-safe Base64 text. Both return "" instead of throwing when the input is empty or a
 * crypto step fails.
 */
package com.renvivik.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MD5Util {

    /**
     * md5:data+key
     */
    public static String md5(String data, String key) {
        try {
            // Null or empty data gives "" without hashing, even when the key is not empty.
            if (TextUtils.isEmpty(data)) {
                return "";
            }
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset.
            byte[] bytes = messageDigest.digest((data + key).getBytes());
            StringBuilder stringBuffer = new StringBuilder();
            for (byte aByte : bytes) {
                String temp = Integer.toHexString(aByte & 0xFF);
                // Pads single-digit bytes: 0x0A becomes "a" and then "0a", so the 16 digest bytes
                // always give 32 characters.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                stringBuffer.append(temp);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.l("md5 Exception");
        }
        return "";
    }

    public static String encrypt(String model) {
        try {
            String key = "REPLACE_ME_KEY16";

            // The key string's bytes are used directly as the AES key, so their count decides the
            // key size.
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // ECB with PKCS5 padding is deterministic: the same input and key always give the same
            // output.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(model.getBytes(StandardCharsets.UTF_8));

            return safeUrlBase64Encode(encrypted);
        } catch (Exception e) {
            Logger.e("竞价价格加密异常");
        }
        return "";
    }

    /**
     * Swaps '+' and '/' for '-' and '_' and drops the '=' padding; for example, "ab+/cd==" becomes
     * "ab-_cd".
     */
    private static String safeUrlBase64Encode(byte[] data) {
        String encodeBase64 = Base64.encodeToString(data, Base64.NO_WRAP);
        String safeBase64Str = encodeBase64.replace('+', '-');
        safeBase64Str = safeBase64Str.replace('/', '_');
        safeBase64Str = safeBase64Str.replaceAll("=", "");
        return safeBase64Str;
    }

}
