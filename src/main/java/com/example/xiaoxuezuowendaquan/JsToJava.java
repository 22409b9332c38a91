/*
 * Exposes a method that page JavaScript can call to learn it runs on Android.
 */
package com.example.xiaoxuezuowendaquan;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsToJava {

    @JavascriptInterface
    public String getSystemType() {
        Log.i("lg", "来了--------");
        return "android";
    }
}
