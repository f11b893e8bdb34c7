// Plain stand-in for the ad SDK's native ad view (a FrameLayout that keeps its asset views), written from this app's calls.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public View headlineView, bodyView, callToActionView;
    public MediaView mediaView;
    public UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) { super(context); }

    public void setHeadlineView(View v) { headlineView = v; }

    public void setBodyView(View v) { bodyView = v; }

    public void setCallToActionView(View v) { callToActionView = v; }

    public void setMediaView(MediaView v) { mediaView = v; }

    public void setNativeAd(UnifiedNativeAd ad) { nativeAd = ad; }
}
