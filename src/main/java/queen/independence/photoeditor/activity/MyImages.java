/*
 * Builds a list of saved PNG pictures, newest first, from the external-storage folder named by the
 * app_name string. It hands their absolute paths to DetailsListAdapter. loadImages rescans the
 * whole folder each time it runs: once from onCreate, after the ad load starts, and again whenever
 * a result for request code 1 comes back.
 */
package queen.independence.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.NativeAd;

import app.DetailsListAdapter;
import app.effects.ui.GalleryNativeAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import queen.independence.photoeditor.R;

/**
 * Lists the pictures the editor saved: the PNG files in the folder named after the app, newest
 * first. A tap opens DisplayImage (request 1); coming back from it reloads the list.
 */
public class MyImages extends Activity {
    public NativeAd nativeAd;
    public LinearLayout adContainer;
    public LinearLayout adLayout;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_images);
        listView = findViewById(R.id.my_images_list);
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new GalleryNativeAdListener(this));
        nativeAd.loadAd();
        loadImages();
    }

    public void loadImages() {
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // listFiles returns null when the folder does not exist or cannot be read, so a first run
        // with no saved pictures just shows an empty list.
        File[] files = folder.listFiles();
        ArrayList<File> pngs = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                // Only the name's suffix is checked, case-sensitively, so a file named "a.PNG" is
                // skipped.
                if (file.getName().endsWith(".png")) {
                    pngs.add(file);
                }
            }
        }
        Collections.sort(pngs, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped so larger timestamps sort first: files modified at 200
                // and 100 compare as Long.compare(100, 200) < 0, which puts the 200 one ahead.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<String> paths = new ArrayList<>();
        for (File file : pngs) {
            paths.add(file.getAbsolutePath());
        }
        listView.setAdapter(new DetailsListAdapter(this, paths));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request 1 whatever resultCode came back, so the list matches the folder as
        // it is after returning.
        if (requestCode == 1) {
            loadImages();
        }
    }
}
