/*
 * Hosts a web page in a WebView and adds a toolbar with back, forward and home buttons. onCreate
 * runs initView, then initData, then initEvent, because initData and initEvent use the views that
 * initView looks up. Each finished page load refreshes the toolbar icons from the WebView's
 * history and makes sure a banner ad is attached. The ad view is kept in one field from creation
 * until it closes or the activity is destroyed, and then it is released.
 */
package com.example.xiaoxuezuowendaquan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobads.BaiduManager;
import com.baidu.mobads.production.BaiduXAdSDKContext;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mForwardBtn, mBackBtn;
    private TextView mToHome;
    private WebView mWebView;
    private long mKeyTime;
    private AdView mAdView;
    /**
     * Container that receives the banner ad, which addAd adds at the top.
     */
    private RelativeLayout mAdParent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mAdParent = findViewById(R.id.ad);
        mWebView = findViewById(R.id.webview);
        // JavaScript must be on for the page to reach the interface registered in initData.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mForwardBtn = findViewById(R.id.forward);
        mBackBtn = findViewById(R.id.back);
        mToHome = findViewById(R.id.toHome);
    }

    private void initData() {
        mWebView.loadUrl("http://app.example/zuowen.html");
        // The page reaches JsToJava under the global name "Sys", so a script can call
        // Sys.getSystemType().
        mWebView.addJavascriptInterface(new JsToJava(), "Sys");

        mWebView.setWebChromeClient(new WebChromeClient());

        //开启DomStroage缓存

        mWebView.getSettings().setDomStorageEnabled(true);

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();

        mWebView.getSettings().setAppCachePath(appCachePath);

        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.getSettings().setAppCacheEnabled(true);
        // Each finished load also calls back here, so toolbar state and the ad check happen once
        // per page.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this WebView and out of an external browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Nothing is created while mAdView is already set, so repeated loads add at most
                // one ad at a time.
                addAd(mAdParent);
                setToolView();
            }
        });
        BaiduManager.init(this);
    }

    private void initEvent() {
        mForwardBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mToHome.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mKeyTime starts at 0, so the first Back press always shows the toast. A second press
            // within 2000 ms calls finish(), for example presses at t and t+1500. Back never steps
            // through WebView history; only the toolbar button does that.
            if ((System.currentTimeMillis() - mKeyTime) > 2000) {
                mKeyTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // Moves forward in history whenever pointer capture changes, but only if there is a
        // forward entry.
        if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
            case R.id.toHome:
                // Home reloads the start page as a new navigation instead of going back through
                // history.
                mWebView.loadUrl("http://app.example/zuowen.html");
                break;
            case R.id.forward:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
        }
    }

    private void setToolView() {
        // Each button shows one drawable when that direction has history and the "_p" drawable
        // when it does not.
        if (mWebView.canGoBack()) {
            mBackBtn.setImageResource(R.drawable.btn_back);
        } else {
            mBackBtn.setImageResource(R.drawable.btn_back_p);
        }
        if (mWebView.canGoForward()) {
            mForwardBtn.setImageResource(R.drawable.btn_front);
        } else {
            mForwardBtn.setImageResource(R.drawable.btn_front_p);
        }
    }

    private void addAd(ViewGroup parent) {
        // The ad view starts hidden and shows itself only when onAdShow fires, so a failed load
        // leaves no empty space.
        if (mAdView == null) {
            AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_WHITE_THEME);
            AdSettings.setKey(new String[]{"baidu", "中国"});
            String adPlaceID = "YOUR_AD_PLACE_ID";
            mAdView = new AdView(this, adPlaceID);
            mAdView.setListener(new AdViewListener() {
                @Override
                public void onAdReady(AdView adView) {
                    Log.v("Lg", "加载完成");
                }

                @Override
                public void onAdShow(JSONObject info) {
                    mAdView.setVisibility(View.VISIBLE);
                    Log.v("Lg", "显示完成");
                }

                @Override
                public void onAdClick(JSONObject info) {
                    Log.v("Lg", "点击广告");
                }

                @Override
                public void onAdFailed(String reason) {
                    Log.v("Lg", "加载失败");
                }

                @Override
                public void onAdSwitch() {
                    Log.v("Lg", "切换广告");
                }

                @Override
                public void onAdClose(JSONObject info) {
                    // Destroying and clearing the field lets the next page load create a new ad
                    // after this one is closed.
                    mAdView.destroy();
                    parent.removeView(mAdView);
                    mAdView = null;
                    Log.v("Lg", "关闭广告");
                }
            });
            mAdView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            parent.addView(mAdView, rllp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad may already be null after onAdClose; the SDK context is exited in either case.
        if (mAdView != null) {
            mAdView.destroy();
        }
        BaiduXAdSDKContext.exit();
    }
}
