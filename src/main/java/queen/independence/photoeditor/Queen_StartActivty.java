package queen.independence.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import app.InterstitialAdHandler;
import app.NativeAdHandler;

import queen.independence.photoeditor.activity.MainActivity;

/**
 * The start screen: a native ad and the Start button that opens the main menu.
 */
public class Queen_StartActivty extends Activity {
    /**
     * The native ad, its container and the ad layout inflated into it, as NativeAdHandler reads them.
     */
    public NativeAd nativeAd;
    public LinearLayout adContainer;
    public LinearLayout adLayout;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Both ads load in the background; their listeners hear the results.
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdHandler(this));
        nativeAd.loadAd();
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdHandler(this));
        interstitialAd.loadAd();
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu starts before the ad shows, so closing the ad reveals the menu. This
                // screen is not finished and stays behind it.
                startActivity(new Intent(Queen_StartActivty.this, MainActivity.class));
                // If the ad has not loaded, the tap just opens the menu.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }
}
