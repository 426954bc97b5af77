package queen.independence.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.InterstitialAd;

import app.effects.ui.SplashAdListener;
import app.effects.ui.SplashLaunchTask;

import queen.independence.photoeditor.Queen_StartActivty;
import queen.independence.photoeditor.R;

/**
 * The launcher screen: loads an interstitial and moves on to the start screen after a short delay.
 */
public class Splash_Activity extends Activity {
    /**
     * How long the splash stays, in milliseconds.
     */
    public static final long SPLASH_DELAY = 2000;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The delay is counted from creation and does not wait for the ad. The task is posted to
        // the main looper, so it runs on the UI thread.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new SplashAdListener(this));
        interstitialAd.loadAd();
        new Handler(Looper.getMainLooper()).postDelayed(new SplashLaunchTask(this), SPLASH_DELAY);
    }

    /**
     * Opens the start screen, shows the interstitial only if one has loaded, and closes the splash.
     */
    public static void goToNextScreen(Splash_Activity activity) {
        activity.startActivity(new Intent(activity, Queen_StartActivty.class));
        // Without a loaded ad nothing is shown, and the start screen still opens alone.
        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
            activity.interstitialAd.show();
        }
        activity.finish();
    }
}
