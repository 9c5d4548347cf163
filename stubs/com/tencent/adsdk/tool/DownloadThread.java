// Stand-in for the Tencent ad SDK (not available here): downloads do nothing.
package com.tencent.adsdk.tool;

import java.net.URL;

public class DownloadThread {
    public static void addToDownloadQueue(URL url, String filePath, String hash) {
    }
}
