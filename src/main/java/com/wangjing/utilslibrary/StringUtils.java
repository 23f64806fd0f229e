package com.wangjing.utilslibrary;

public class StringUtils {

    /**
     * Null, "" and the text "null" (what null + "" gives) count as empty.
     */
    public static boolean isEmpty(String str) {
        // Whitespace such as " " is not empty here.
        return str == null || str.length() == 0 || "null".equals(str);
    }
}
