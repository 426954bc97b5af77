/*
 * Shows one saved image and lets the user share or delete it. The picture comes from
 * DetailsListAdapter's path list at the "position" extra, while share and delete use the separate
 * "filepath" extra. Deleting removes the file and the list entry, writes the list back to
 * DetailsListAdapter.filePaths, and closes the activity.
 */
package queen.independence.photoeditor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.DetailsListAdapter;

import java.io.File;
import java.util.ArrayList;

import queen.independence.photoeditor.R;

public class DisplayImage extends Activity {
	public int position;
	public ArrayList<String> imagePaths = new ArrayList<String>();
	public ImageView imgView , back , share , delete;
	public String filePath;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_image);
		
		DetailsListAdapter adapter = new DetailsListAdapter(this);
		// imagePaths refers to the same list object as the adapter's static filePaths, so removing
		// from one changes the other.
		imagePaths = adapter.filePaths;
		
		Intent intent = getIntent();
		position = intent.getExtras().getInt("position");
		
		filePath = intent.getExtras().getString("filepath");
		 back=(ImageView)findViewById(R.id.btnback);
	       back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();	
			}
		});
	     
		imgView = (ImageView) findViewById(R.id.iv_image);
		
		// centerCrop fills the view and may trim the picture's edges.
		Glide.with(this).load(imagePaths.get(position)).centerCrop().into(imgView);
		
		share = (ImageView) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// scan the file first so a content Uri is available for sharing
				MediaScannerConnection.scanFile(DisplayImage.this, new String[] { filePath }, null, new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					@SuppressLint("WrongConstant")
					public void onScanCompleted(String path, Uri uri) 
					{
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
						// FLAG_ACTIVITY_NEW_DOCUMENT asks for the share target to open as its own
						// task.
						shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

						startActivity(Intent.createChooser(shareIntent, "Share Image"));
					}
				});
			}
		});
		
		delete = (ImageView) findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File myFile = new File(filePath);
                if (myFile.exists()) {
                    myFile.delete();
                }

                // Removes the entry at the shown position, matching the image loaded into imgView.
                imagePaths.remove(position);
                DetailsListAdapter.filePaths=imagePaths;
                DisplayImage.this.finish();
            }
        });
	}
}
