/*
 * Checks that each of four screens lays out a loaded native ad in its ad container. Each activity
 * is set up by Robolectric and paired with its own listener class. The screen's own NativeAd is
 * given texts and handed to that listener's onAdLoaded. The container must then hold exactly one
 * ad view whose title, body and call-to-action show those texts.
 */
package queen.independence.photoeditor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.NativeAdHandler;
import app.effects.ui.EnterNativeAdListener;
import app.effects.ui.GalleryNativeAdListener;
import app.effects.ui.MainNativeAdListener;
import queen.independence.photoeditor.activity.EnterActivity;
import queen.independence.photoeditor.activity.MainActivity;
import queen.independence.photoeditor.activity.MyImages;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Hands the screen's own native ad, with its texts set, to the listener as a loaded ad.
     */
    static void deliver(Activity screen, NativeAd ad, NativeAdListener listener) {
        // The texts are assigned straight onto the screen's own ad object before the callback, so
        // the listener renders known values.
        ad.advertiserName = "Advertiser";
        ad.adBodyText = "Body text";
        ad.adCallToAction = "Install";
        // The listener is called directly, standing in for a successful load of the ad.
        listener.onAdLoaded(ad);
        LinearLayout container = (LinearLayout) screen.findViewById(R.id.native_ad_container);
        // Exactly one child: the ad view is added once, with nothing left over from the screen's
        // startup.
        assertEquals(1, container.getChildCount());
        assertEquals("Advertiser", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Body text", ((TextView) container.findViewById(R.id.native_ad_body)).getText().toString());
        TextView action = (TextView) container.findViewById(R.id.native_ad_call_to_action);
        assertEquals("Install", action.getText().toString());
        assertEquals(View.VISIBLE, action.getVisibility());
    }

    @Test
    public void aNativeAdHandedToEachScreensListenerIsLaidOutInItsContainer() {
        // Each screen is paired with the listener class meant for it, and the same deliver check
        // runs for all four.
        Queen_StartActivty start = Robolectric.setupActivity(Queen_StartActivty.class);
        deliver(start, start.nativeAd, new NativeAdHandler(start));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        deliver(main, main.nativeAd, new MainNativeAdListener(main));
        EnterActivity enter = Robolectric.setupActivity(EnterActivity.class);
        deliver(enter, enter.nativeAd, new EnterNativeAdListener(enter));
        MyImages images = Robolectric.setupActivity(MyImages.class);
        deliver(images, images.nativeAd, new GalleryNativeAdListener(images));
    }
}
