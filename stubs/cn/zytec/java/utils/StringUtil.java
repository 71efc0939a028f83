// Stand-in for the maker's utility library cn.zytec.
package cn.zytec.java.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class StringUtil {
    private static final AtomicInteger lastMinusId = new AtomicInteger();

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** A negative id, unique within the process. */
    public static int genMinusUniqueId() {
        return lastMinusId.decrementAndGet();
    }
}
