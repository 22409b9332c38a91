/*
 * Robolectric tests for MainActivity. Each test builds the activity through create() only and
 * grabs the WebView's shadow. It pushes two history entries before the test body runs. The tests
 * then drive the activity the way the framework would: page-finished callbacks, clicks, key
 * presses and lifecycle steps. They check the WebView's URL, the toolbar images, the banner inside
 * R.id.ad and the object exposed to page scripts.
 */
package com.example.xiaoxuezuowendaquan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for every test, so each test gets a fresh activity that has been
     * created but not started or resumed.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
    private final MainActivity activity = controller.get();
    private final WebView webView = activity.findViewById(R.id.webview);
    private final ShadowWebView web = shadowOf(webView);

    {
        // After these two pushes the current entry is "b" at index 1, so back is possible and
        // forward is not. The toolbar and image tests depend on this starting point.
        web.pushEntryToHistory("a");
        web.pushEntryToHistory("b");
    }

    private void finishPage() {
        // This calls the activity's own WebViewClient directly, because Robolectric loads no real
        // pages. The tests show that the toolbar images and the banner are updated at this point.
        web.getWebViewClient().onPageFinished(webView, "b");
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int image(int id) {
        // The shadow reports which drawable resource the ImageView was inflated from, so results
        // compare directly against R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensHomePage() {
        assertEquals("http://app.example/zuowen.html", web.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled() && webView.getSettings().getDomStorageEnabled());
        assertEquals("首页", ((TextView) activity.findViewById(R.id.toHome)).getText().toString());
    }

    @Test
    public void linkLoadsInTheSameWebView() {
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "a"));
        assertEquals("a", web.getLastLoadedUrl());
    }

    @Test
    public void toolbarGoesBackForwardAndHome() {
        click(R.id.back);
        assertEquals("a", webView.getUrl());
        activity.onPointerCaptureChanged(true);
        assertEquals("b", webView.getUrl());
        click(R.id.back);
        click(R.id.forward);
        assertEquals("b", webView.getUrl());
        click(R.id.toHome);
        assertEquals("http://app.example/zuowen.html", webView.getUrl());
    }

    @Test
    public void toolbarImagesFollowWhatTheWebViewCanDo() {
        finishPage();
        assertEquals(R.drawable.btn_back, image(R.id.back));
        // The "_p" image marks a direction the WebView cannot take: at "b" there is no forward
        // entry. After going back to "a" at index 0, the two images swap.
        assertEquals(R.drawable.btn_front_p, image(R.id.forward));
        webView.goBack();
        finishPage();
        assertEquals(R.drawable.btn_back_p, image(R.id.back));
        assertEquals(R.drawable.btn_front, image(R.id.forward));
    }

    @Test
    public void bannerIsShownOnceAddedAgainWhenClosedAndDestroyedOnExit() {
        RelativeLayout ad = activity.findViewById(R.id.ad);
        finishPage();
        View banner = ad.getChildAt(0);
        // The banner is already added but hidden while the activity is only created. visible()
        // attaches it to a window, and the stub then fires onAdReady and onAdShow.
        assertEquals(View.GONE, banner.getVisibility());
        controller.start().resume().visible();
        assertEquals(View.VISIBLE, banner.getVisibility());
        finishPage();
        assertEquals(1, ad.getChildCount());
        // The listener is private inside the ad view, so reflection fires the close callback. A
        // later page finish must still leave exactly one banner.
        ReflectionHelpers.<AdViewListener>getField(banner, "mListener").onAdClose(null);
        finishPage();
        assertEquals(1, ad.getChildCount());
        controller.pause().stop().destroy();
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void backKeyExitsOnASecondPressWithinTwoSeconds() throws Exception {
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Sleeping past the two-second window makes the next press count as a new first press, so
        // only the press after it finishes the activity.
        Thread.sleep(2100);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageScriptGetsAndroidFromSys() throws Exception {
        Object sys = web.getJavascriptInterface("Sys");
        // Without this annotation, WebView on API 17 and later hides the method from page scripts.
        assertTrue(sys.getClass().getMethod("getSystemType").isAnnotationPresent(JavascriptInterface.class));
        assertEquals("android", ((JsToJava) sys).getSystemType());
    }
}
