// Stand-in for Baidu's ad SDK (not served here).
package com.baidu.mobads;

import android.content.Context;

public class BaiduManager {

    public static void init(Context context) {
    }
}
