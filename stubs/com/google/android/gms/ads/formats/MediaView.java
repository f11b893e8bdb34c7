// Plain stand-in for the ad SDK's media view (an empty FrameLayout), written from this app's calls.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) { super(context); }
}
