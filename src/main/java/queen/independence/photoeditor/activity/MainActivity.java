/*
 * Main menu screen: it loads a native ad whose listener is handed this activity. The Create button
 * goes to EnterActivity, where the cut-out mode is chosen, and the My Images button goes to the
 * list of saved pictures. Each tap starts a new activity on top and leaves this one in the back
 * stack.
 */
package queen.independence.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;

import app.effects.ui.MainNativeAdListener;

import queen.independence.photoeditor.R;

/**
 * The main menu: Create starts a new picture, My Images lists the saved ones.
 */
public class MainActivity extends Activity {
    public NativeAd nativeAd;
    public LinearLayout adContainer;
    public LinearLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new MainNativeAdListener(this));
        nativeAd.loadAd();
        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.this is needed because a plain this here would be the click
                // listener.
                startActivity(new Intent(MainActivity.this, EnterActivity.class));
            }
        });
        findViewById(R.id.btn_my_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyImages.class));
            }
        });
    }
}
