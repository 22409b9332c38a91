// Stand-in for Baidu's ad SDK (not served here).
package com.baidu.mobads;

public class AdSettings {

    public static void setKey(String[] keys) {
    }
}
