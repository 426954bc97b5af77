package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import queen.independence.photoeditor.R;

/**
 * Grid adapter over asset file names; each name is loaded from the assets bg folder, so entries
 * must be paths relative to that folder.
 */
public class BackgroundGridAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public ArrayList<String> imagePaths = new ArrayList<String>();

	/**
	 * The list is kept by reference, not copied, so later changes to it show after
	 * notifyDataSetChanged.
	 */
	public BackgroundGridAdapter(Context context, ArrayList<String> names) {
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

		// Setup runs again on every construction of this adapter.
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
	 * Cached on each recycled row so findViewById runs only once per inflated view.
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
	 * Rows are reused: the same ImageView may get a new path while an earlier request for it is
	 * still in flight.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the root's layout params from the XML are not applied.
			convertView = inflater.inflate(R.layout.custom_image, null);
			holder.image = (ImageView) convertView.findViewById(R.id.grid_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Builds the URI by plain concatenation; a name starting with a slash gives a double
		// slash.
		b.e.a.b.d_2.c().b("assets://bg/" + imagePaths.get(position), holder.image);

		return convertView;
	}

}
