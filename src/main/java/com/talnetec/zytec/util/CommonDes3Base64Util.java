/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding under a fixed class-wide key, then
 * Base64-encodes the bytes; decode undoes the two steps in reverse order.
 */
package com.talnetec.zytec.util;

import cn.zytec.java.utils.Base64;
import cn.zytec.java.utils.DES3;

import com.talnetec.zytec.App;

import java.io.IOException;

public class CommonDes3Base64Util {
    public static final String SECRET_KEY = "changeme";

    public static String encode(String str) {
        byte[] encode = DES3.encode(str, SECRET_KEY, DES3.Algorithm.DES_CBC_PCKS5PADDING);
        return Base64.encodeBytes(encode);
    }

    public static String decode(String str) {
        try {
            byte[] bytes = Base64.decode(str);
            return DES3.decode(bytes, SECRET_KEY, DES3.Algorithm.DES_CBC_PCKS5PADDING);
        } catch (IOException e) {
            App.Logger.e("CommonDes3Base64Util", "decode ", e);
            // Input that fails Base64 decoding is logged and gives null instead of throwing, so
            // callers must check for null.
            return null;
        }
    }
}
