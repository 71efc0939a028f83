// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.java.utils;

import java.io.IOException;

public class Base64 {

    public static String encodeBytes(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String str) throws IOException {
        try {
            return java.util.Base64.getDecoder().decode(str);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
