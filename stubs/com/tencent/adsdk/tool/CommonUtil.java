// Stand-in for the Tencent ad SDK (not available here): string helper.
package com.tencent.adsdk.tool;

public class CommonUtil {
    public static boolean ckIsEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
