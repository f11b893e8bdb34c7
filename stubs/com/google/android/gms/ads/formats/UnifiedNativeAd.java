// Plain stand-in for the ad SDK's native ad: a placeholder ad with fixed texts and no images. Written from this app's calls.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public String getHeadline() { return "Ad"; }

    public String getBody() { return "Sponsored content"; }

    public String getCallToAction() { return "Open"; }

    public java.util.List<Object> getImages() { return new java.util.ArrayList<Object>(); }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
