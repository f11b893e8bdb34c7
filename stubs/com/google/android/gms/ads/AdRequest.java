// Plain stand-in for the ad SDK's ad request (with its builder), written from this app's calls.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public final Bundle extras;

    AdRequest(Bundle extras) { this.extras = extras; }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder() { }

        public Builder addExtra(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public AdRequest build() { return new AdRequest(new Bundle(extras)); }
    }
}
