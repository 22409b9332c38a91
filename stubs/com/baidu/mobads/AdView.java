// Stand-in for Baidu's ad SDK (not served here).
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {
    private AdViewListener mListener;

    /**
     * Ignores adPlaceId and shows fixed text; the real SDK loads that placement's ad.
     */
    public AdView(Context context, String adPlaceId) {
        super(context);
        setText("广告");
        setBackgroundColor(0xFFFFC107);
        setClickable(true);
    }

    public void setListener(AdViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mListener.onAdReady(this);
        mListener.onAdShow(new JSONObject());
    }

    @Override
    public boolean performClick() {
        mListener.onAdClick(new JSONObject());
        return super.performClick();
    }

    public void destroy() {
        ((ViewGroup) getParent()).removeView(this);
    }
}
