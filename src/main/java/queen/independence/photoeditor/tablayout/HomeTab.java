/*
 * Hosts the photo picker as one fragment at a time in tab_container. The Photos tab shows a
 * GalleryFragment built with argument 0 and this activity; the Albums tab shows an AlbumFragment.
 * Each tab tap builds a fresh fragment and replaces whatever is shown.
 */
package queen.independence.photoeditor.tablayout;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.album.fragment.AlbumFragment;
import app.album.fragment.GalleryFragment;

import queen.independence.photoeditor.R;

/**
 * Picks the photo to edit, from two tabs: Photos (every image, newest first) and Albums (the
 * device's image buckets).
 */
public class HomeTab extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tab);
        findViewById(R.id.tab_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(GalleryFragment.newInstance(0, HomeTab.this));
            }
        });
        findViewById(R.id.tab_albums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(new AlbumFragment());
            }
        });
        // The first tab is added only on a first start; after recreation the fragment manager
        // restores the shown fragment itself, and adding one here would replace it.
        if (savedInstanceState == null) {
            showTab(GalleryFragment.newInstance(0, this));
        }
    }

    public void showTab(Fragment fragment) {
        // replace removes the previous tab's fragment, and no back-stack entry is added, so Back
        // leaves the picker rather than stepping between tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.tab_container, fragment).commit();
    }
}
