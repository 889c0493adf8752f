// Stand-in for AndBase's AbStrUtil (not on Maven Central).
package com.ab.util;

public class AbStrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
