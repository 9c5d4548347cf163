// Stand-in for the Tencent ad SDK (not available here): one ad's content description.
package com.tencent.adsdk.ad;

public class ADContentInfo {
    public int mcontentId;
    public String mPicUrl_H;
    public String mPicUrl_V;
    public String mHashValue_H;
    public String mHashValue_V;
}
