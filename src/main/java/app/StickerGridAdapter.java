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

/**
 * Supplies grid cells that show sticker images stored in the app's assets under sticker, one cell
 * per name in the list passed in. The constructor configures the shared Universal Image Loader
 * singleton and gets a layout inflater. getView reuses recycled cells through a ViewHolder tag and
 * has the loader fetch each image asynchronously by its asset URI.
 */
public class StickerGridAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public ArrayList<String> imagePaths = new ArrayList<String>();

	public StickerGridAdapter(Context context, ArrayList<String> names) {
		// The list is kept by reference, not copied, so changes the caller makes later show up in
		// getCount and getItem.
		this.imagePaths = names;

		// The built display options are not handed to the loader
		new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(android.R.drawable.stat_sys_download).showImageForEmptyUri(android.R.drawable.ic_dialog_alert)
				.showImageOnFail(android.R.drawable.stat_notify_error).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		// Configures the same process-wide loader singleton that BackgroundGridAdapter's
		// constructor does. LIFO ordering serves the newest requests, usually the cells just
		// scrolled into view, first.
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
		// Ids equal positions, so they are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new cell is inflated only when none is recycled. Its ImageView is stored in the tag so
		// later binds avoid findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_image, null);
			holder.image = (ImageView) convertView.findViewById(R.id.grid_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage("assets://sticker/" + imagePaths.get(position),
				holder.image);

		return convertView;
	}
}
