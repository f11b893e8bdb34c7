/*
 * Robolectric tests, with native graphics, of the native ad that main shows in its pnlad panel
 * after start-up. Each test resets Host and starts main, then reaches the ad helper through
 * main.mostCurrent._nativead. One test checks the loaded ad view's parts and its removal, and the
 * other checks the text-fitting routine on fresh 200x40 labels.
 */
package com.meltadex.fridayai;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.objects.LabelWrapper;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Consent info at start, then a native ad in main's panel. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() throws Exception {
        // Fresh state for each test, so a panel emptied by one test does not affect the next.
        Host.reset();
        Host.startMain();
    }

    @Test
    public void consentLoadsNativeAdIntoMainsPanel() throws Exception {
        // After start-up the panel holds exactly one child, the native ad view.
        ViewGroup panel = main.mostCurrent.findViewById(R.id.pnlad);
        assertEquals(1, panel.getChildCount());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) panel.getChildAt(0);
        assertNotNull(ad.nativeAd);
        assertNotNull(ad.mediaView);
        assertEquals("Ad", ((TextView) ad.headlineView).getText().toString());
        assertEquals("Sponsored content", ((TextView) ad.bodyView).getText().toString());
        assertEquals("Open", ((TextView) ad.callToActionView).getText().toString());
        mwfirebaseadmobnative n = main.mostCurrent._nativead;
        assertEquals(22f, n._headline.getTextSize(), 0.01); // short texts fit larger: capped
        assertEquals(22f, n._calltoactionlabel.getTextSize(), 0.01);
        assertEquals("ca-app-pub-3940256099942544/2247696110", n._adunitid); // test mode: the test unit
        // Removing the ad view empties the panel.
        n._removeadview();
        assertEquals(0, panel.getChildCount());
        n._removeadview(); // nothing left to remove: logged, not thrown
    }

    @Test
    public void fittedTextIsTheLargestThatFitsUpToTheCap() throws Exception {
        mwfirebaseadmobnative n = main.mostCurrent._nativead;
        String[] texts = {"Open", "A much longer sponsored line that has to wrap over the label", "Two\nlines"};
        for (String text : texts) {
            LabelWrapper l = label();
            n._setfittedtext(l, text, 40);
            float size = l.getTextSize();
            assertTrue(text, size > 1 && size <= 40);
            assertFalse(text, n._textoverflowslabel(l, size, text.contains("\n"))); // false: it fits
            if (size < 40) assertTrue(text, n._textoverflowslabel(l, size + 2, text.contains("\n")));
        }
        LabelWrapper l = label();
        // When the cap is below the size the text could reach, the cap itself is used and the text
        // is kept.
        n._setfittedtext(l, "Open", 10);
        assertEquals(10f, l.getTextSize(), 0.01);
        assertEquals("Open", l.getText());
    }

    /** A 200x40 label in main's ad panel, not laid out yet, as the ad's labels are when fitted. */
    private static LabelWrapper label() {
        LabelWrapper l = new LabelWrapper();
        l.setObject(new TextView(main.mostCurrent));
        // Adding the label to the panel gives it a parent and size without a layout pass.
        main.mostCurrent._pnlad.AddView(l.getObject(), 0, 0, 200, 40);
        return l;
    }
}
