/*
 * Supplies grid cells that show background images stored in the app's assets under bg, one cell
 * per name in the list passed in. The constructor configures the shared Universal Image Loader
 * singleton and gets a layout inflater. getView then reuses recycled cells through a ViewHolder
 * tag and asks the loader to fetch each image asynchronously by its asset URI.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

import queen.independence.photoeditor.R;

public class BackgroundGridAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public ArrayList<String> imagePaths = new ArrayList<String>();

	public BackgroundGridAdapter(Context context, ArrayList<String> names) {
		// The caller's list is kept by reference, so later changes to it change the count and
		// items the grid sees.
		this.imagePaths = names;

		// The built display options are not handed to the loader
		new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(android.R.drawable.stat_sys_download).showImageForEmptyUri(android.R.drawable.ic_dialog_alert)
				.showImageOnFail(android.R.drawable.stat_notify_error).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		// ImageLoader is a process-wide singleton, so this configures the same instance that
		// StickerGridAdapter's constructor configures. LIFO ordering loads the most recently
		// requested cells first.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build());

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public class ViewHolder {
		public ImageView image;
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means no recycled cell is available. A new one is inflated and its
		// ImageView is cached in the tag, so reused cells skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_image, null);
			holder.image = (ImageView) convertView.findViewById(R.id.grid_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage("assets://bg/" + imagePaths.get(position), holder.image);

		return convertView;
	}

}
