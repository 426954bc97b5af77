/*
 * Records the cut-out mode the user picks in EditorState's static flags, then opens the photo
 * picker, HomeTab. onCreate starts loading a native ad and an interstitial, and each ad's listener
 * is handed this activity. Both buttons end in openPhotos. openPhotos starts the picker first and
 * shows the interstitial over it only if the interstitial has finished loading by the time of the
 * tap.
 */
package queen.independence.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import app.EditorState;
import app.effects.ui.EnterAdListener;
import app.effects.ui.EnterNativeAdListener;

import queen.independence.photoeditor.R;
import queen.independence.photoeditor.tablayout.HomeTab;

/**
 * Chooses how the person is cut out of the photo: automatically by the segmentation service, or by
 * hand. GalleryFragment reads the choice from EditorState.isAutoCutOut and EditorState.isManualCutOut.
 */
public class EnterActivity extends Activity {
    /**
     * Public fields, so the listener classes that are handed this activity can reach the ad and
     * its layouts.
     */
    public NativeAd nativeAd;
    public LinearLayout adContainer;
    public LinearLayout adLayout;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new EnterNativeAdListener(this));
        nativeAd.loadAd();
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new EnterAdListener(this));
        interstitialAd.loadAd();
        findViewById(R.id.btn_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auto mode also clears the manual flag, so a choice left from an earlier visit
                // does not carry over.
                EditorState.isAutoCutOut = true;
                EditorState.isManualCutOut = false;
                openPhotos();
            }
        });
        findViewById(R.id.btn_manual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only isManualCutOut; isAutoCutOut keeps whatever value it already had.
                EditorState.isManualCutOut = true;
                openPhotos();
            }
        });
    }

    public void openPhotos() {
        startActivity(new Intent(this, HomeTab.class));
        // isAdLoaded stays false until the load started in onCreate completes, so an early tap
        // opens the picker with no ad.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
