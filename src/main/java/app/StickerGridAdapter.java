package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import app.helper.EffectHelper;
import queen.independence.photoeditor.R;

/**
 * Same setup as the background grid, but the names resolve under the assets sticker folder.
 */
public class StickerGridAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public ArrayList<String> imagePaths = new ArrayList<String>();

	/**
	 * Stores the caller's list itself; edits to it change what the grid shows.
	 */
	public StickerGridAdapter(Context context, ArrayList<String> names) {
		this.imagePaths = names;

		b.e.a.b.c_2.b_2 options = new b.e.a.b.c_2.b_2();
		options.h = true;
		options.i = true;
		options.a = android.R.drawable.stat_sys_download;
		options.b_4 = android.R.drawable.ic_dialog_alert;
		options.c = android.R.drawable.stat_notify_error;
		options.m = true;
		Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
		if (bitmapConfig == null) {
			throw new IllegalArgumentException("bitmapConfig can't be null");
		}
		options.k.inPreferredConfig = bitmapConfig;
		options.j = b.e.a.b.m.d_2.EXACTLY_STRETCHED;
		// The built display options are not handed to the loader
		options.a();

		// Setup repeats each time a sticker grid is built.
		b.e.a.b.d_2 imageLoader = b.e.a.b.d_2.c();

		b.e.a.b.e_2.b_2 configBuilder = new b.e.a.b.e_2.b_2(context);
		configBuilder.b(3);
		configBuilder.m = true;
		b.e.a.a.a.c.c_2 fileNameGenerator = new b.e.a.a.a.c.c_2();
		if (configBuilder.s != null) {
			b.e.a.c.c_2.e("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
		}
		configBuilder.t = fileNameGenerator;
		b.e.a.b.m.g processingOrder = b.e.a.b.m.g.LIFO;
		if (configBuilder.g_3 != null || configBuilder.h != null) {
			b.e.a.c.c_2.e("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		}
		configBuilder.n = processingOrder;
		configBuilder.w = null;
		imageLoader.d(configBuilder.a());

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Holds the row's image view so a recycled row skips the lookup.
	 */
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
		return (long) position;
	}

	/**
	 * Recycled rows keep their old image until the new load replaces it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so XML layout params on the root are dropped.
			convertView = inflater.inflate(R.layout.custom_image, null);
			holder.image = (ImageView) convertView.findViewById(R.id.grid_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The final string is the sticker folder prefix followed by the name at this position.
		b.e.a.b.d_2.c().b(EffectHelper.newBuilder("assets://sticker/").append(imagePaths.get(position)).toString(),
				holder.image);

		return convertView;
	}
}
