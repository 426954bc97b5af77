/*
 * Backs a list of image file paths, showing each as a center-cropped, full-screen-width row loaded
 * with Glide. Tapping a row's image opens DisplayImage with that row's path and position and waits
 * for a result. The paths are held in a static list, so every instance and every click handler
 * reads the list set by the most recent two-argument constructor.
 */
package app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import queen.independence.photoeditor.R;
import queen.independence.photoeditor.activity.DisplayImage;

public class DetailsListAdapter extends BaseAdapter {
	public Activity activity;

	/**
	 * Static, so a second instance built with the one-argument constructor still shows the list
	 * set earlier by another instance.
	 */
	public static ArrayList<String> filePaths = new ArrayList<String>();

	public DetailsListAdapter(Activity act) {
		this.activity = act;
	}

	@SuppressLint("WrongConstant")
	public DetailsListAdapter(Activity activity, ArrayList<String> filePath) {
		this.activity = activity;

		filePaths = filePath;
		LayoutInflater inf = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return filePaths.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the path at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

		if (convertView == null) {

			LayoutInflater inf = LayoutInflater.from(activity);
			convertView = inf.inflate(R.layout.details_list_img, parent, false);

			holder = new ViewHolder();

			// Fixes each new row to the screen width in pixels, with height following its content.
			// Recycled rows keep the size set here.
			convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth, AbsListView.LayoutParams.WRAP_CONTENT));
			convertView.setPadding(8, 8, 8, 8);
			holder.image = (ImageView) convertView.findViewById(R.id.Iv_details_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listener is replaced on every bind, so a recycled row opens the path for its current
		// position, not the one it was first created for.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,DisplayImage.class);
				intent.putExtra("filepath", filePaths.get(position));
				intent.putExtra("position", position);
				// Request code 1 identifies this launch when the result comes back to the
				// activity's onActivityResult.
				activity.startActivityForResult(intent, 1);
			}
		});

		Glide.with(activity).load(filePaths.get(position)).centerCrop().into(holder.image);
		System.gc();

		return convertView;
	}

	public static class ViewHolder {
		public ImageView image;
	}

}
