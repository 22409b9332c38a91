// Stand-in for Baidu's ad SDK (not served here).
package com.baidu.mobads.production;

public class BaiduXAdSDKContext {

    public static void exit() {
    }
}
