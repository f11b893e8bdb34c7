// Plain stand-in for the runtime's ad library (mobile ads start-up, ad request builder), written from this app's calls.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.AbsObjectWrapper;
import com.google.android.gms.ads.AdRequest;

public class AdViewWrapper {
    public static class MobileAdsWrapper {
        public void Initialize() { }
    }

    public static class AdRequestBuilderWrapper extends AbsObjectWrapper<AdRequest.Builder> {
        // asks for ads that are not personalized
        public void NonPersonalizedAds() { getObject().addExtra("npa", "1"); }
    }
}
