/*
 * Shows one album's photos in a three-column grid. The album comes from the "bucketid" extra; its
 * index in SelectionState.albumItems is kept in pos, and AlbumGridAdapter is given the id to fill
 * the grid. On resume, if albumItems can no longer be read at pos, the activity opens HomeTab with
 * a cleared task.
 */
package queen.independence.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.adapter.AlbumGridAdapter;
import app.album.fragment.SelectionState;
import app.effects.ui.AlbumDoneClickListener;

import java.util.ArrayList;

import queen.independence.photoeditor.R;
import queen.independence.photoeditor.tablayout.HomeTab;

public class DisplayAlbumActivity extends Activity {
	public RecyclerView recyclerView;
	public RecyclerView.LayoutManager layoutManager;
	public AlbumGridAdapter adapter;
	public Activity activity;
	public int pos = 0;
	public int bucketid;   
	
	public DisplayAlbumActivity() {
		new ArrayList<>();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_grid_album);
		
        
		activity = DisplayAlbumActivity.this;
		
	
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		layoutManager = new GridLayoutManager(activity,3);
	
		recyclerView.setLayoutManager(layoutManager);
		
		// Defaults to 0 when the extra is missing; if no album matches, pos stays 0.
		bucketid = getIntent().getIntExtra("bucketid", 0);
		
		
		// find the position of the selected album
		for (int i = 0; i < SelectionState.albumItems.size(); i++) {
			// Album ids are stored as strings, so the int id is converted before comparing.
			if (SelectionState.albumItems.get(i).bucketId.equals(String.valueOf(bucketid))) {
				pos = i;
				break;
			}
		}
		// Stored in shared state before the adapter is built.
		SelectionState.screenWidth = getResources().getDisplayMetrics().widthPixels;
		adapter = new AlbumGridAdapter(activity,bucketid);
		recyclerView.setAdapter(adapter);
		
		  backButton=(ImageView)findViewById(R.id.btnBack);
	      backButton.setOnClickListener(new AlbumDoneClickListener(this));

}
	@Override
	public void onResume() {
		super.onResume();
		// the album list may have been cleared; fall back to the home screen
		try {
			// The lookup only serves to throw when albumItems is null or shorter than pos + 1.
			String path = SelectionState.albumItems.get(pos).bucketId;
		} catch (Exception e) {
			Intent intent = new Intent(activity, HomeTab.class);
			// CLEAR_TOP removes any activities above an existing HomeTab.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	
	  public ImageView backButton;
	  
	@Override
	public void onDestroy() {
		// Clears the keep-screen-on window flag as the activity is destroyed.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
