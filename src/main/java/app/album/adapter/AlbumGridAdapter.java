/*
 * Shows one bucket's images from SelectionState.albumItems as a RecyclerView grid, marks cells
 * whose file path is in SelectionState.selectedPaths, and gives each cell a ThumbnailClickListener
 * built with this adapter and the cell position. It also uploads an image: SegmentTask posts
 * sendParams and sendFiles through postMultipart to the "segment_url" preference, or segmentUrl
 * when that is unset. It then decodes the base64 "body_image" field of the JSON reply into a
 * bitmap, stores it in EditorState.maskBitmap and starts Crop_Activity. The dialog that
 * onPreExecute shows is the one the latest onBindViewHolder created, and onPostExecute sets it to
 * null.
 */
package app.album.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.EditorState;
import app.album.fragment.SelectionState;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

import queen.independence.photoeditor.R;
import queen.independence.photoeditor.activity.Crop_Activity;

public class AlbumGridAdapter extends RecyclerView.Adapter {
    /**
     * The multipart boundary is fixed once per class load, so every request in the process uses
     * the same value.
     */
    public static String multipartBoundary = "";

    /**
     * Static, so it is shared by all instances; each new adapter resets it, and each bind adds one
     * for every selected path that matches, so rebinding a cell counts it again.
     */
    public static int selectedCount = 0;
    public Activity activity;
    /**
     * Index into SelectionState.albumItems of the bucket this grid shows.
     */
    public int bucketPos = 0;
    public File file;

    public LayoutInflater inflater;
    public Bitmap mask_bitmap;
    public ProgressDialog progressDialog;
    public Bitmap resultBitmap;
    public HashMap<String, String> sendParams;
    public HashMap<String, byte[]> sendFiles;
    public String TAG = "Mainactivity";
    public Bitmap bitmap = null;
    public ExifInterface exif = null;
    public String segmentUrl = "https://api-us.faceplusplus.com/humanbodypp/v2/segment";

    static {
        StringBuilder stringBuilder = new StringBuilder();
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_-";
        Random random = new Random();
        // Builds 32 random characters from the alphabet; the boundary only has to avoid appearing
        // in any part's bytes.
        for (int i = 0; i < 32; i++) {
            stringBuilder.append(alphabet.charAt(random.nextInt(63)));
        }
        multipartBoundary = stringBuilder.toString();
        selectedCount = 0;
    }

    public AlbumGridAdapter(Activity activity, int bucketPosition) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedCount = 0;
        this.bucketPos = bucketPosition;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Any exception, such as a missing bucket or a null image list, yields zero, so the grid
        // shows empty instead of failing.
        try {
            return SelectionState.albumItems.get(this.bucketPos).images.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
        this.progressDialog = new ProgressDialog(this.activity);
        // Holders are recycled, so the frame is reset first; otherwise a cell would keep the
        // selected marker of the image it showed before.
        holder.selectionIndicator.setImageResource(R.drawable.album_gridimage_frame);
        String uriString = SelectionState.albumItems.get(this.bucketPos).images.get(position).uri.toString();
        int size = SelectionState.selectedPaths.size();
        // Each pass runs a content-resolver query for this image's path, so with three selected
        // paths one bind makes three queries.
        for (int i = 0; i < size; i++) {
            if (SelectionState.selectedPaths.get(i).equals(getPathFromUri(SelectionState.albumItems.get(this.bucketPos).images.get(position).uri))) {
                selectedCount++;
                holder.selectionIndicator.setImageResource(R.drawable.img_selecter);
            }
        }
        // Glide center-crops into the square-ish cell and shows the mask_3 drawable until the
        // image loads.
        Glide.with(this.activity).load(uriString).centerCrop().placeholder(R.drawable.mask_3).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent, the inflated root loses the layout params set in XML, which is why
        // ThumbnailViewHolder sets the cell sizes itself.
        return new ThumbnailViewHolder(this.inflater.inflate(R.layout.row_gvalbum_list, null));
    }

    // Posts the fields and files as multipart/form-data and returns the response body.
    public static byte[] postMultipart(String targetUrl, HashMap<String, String> values, HashMap<String, byte[]> bytedatas) throws IOException {
        String LINEND = "\r\n";
        HttpURLConnection conn = (HttpURLConnection) new URL(targetUrl).openConnection();
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        // Timeouts are in milliseconds: 50 seconds to connect and 100 seconds to read.
        conn.setConnectTimeout(50000);
        conn.setReadTimeout(100000);
        conn.setRequestProperty("accept", "*/*");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + multipartBoundary);
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible;MSIE 6.0;Windows NT 5.1;SV1)");
        DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
        // Each text field is written as a boundary line, a Content-Disposition header, a blank
        // line and then the value.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            outputStream.writeBytes("--" + multipartBoundary + LINEND);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + LINEND);
            outputStream.writeBytes(LINEND);
            outputStream.writeBytes(value + LINEND);
        }
        if (!(bytedatas == null || bytedatas.size() <= 0)) {
            for (Map.Entry<String, byte[]> entry : bytedatas.entrySet()) {
                String key = entry.getKey();
                byte[] value = entry.getValue();
                outputStream.writeBytes("--" + multipartBoundary + LINEND);
                // The filename is a URL-encoded single space, which URLEncoder turns into "+"; the
                // file bytes follow the blank line raw, with no Content-Type header.
                outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + URLEncoder.encode(" ", "UTF-8") + "\"" + LINEND);
                outputStream.writeBytes(LINEND);
                outputStream.write(value);
                outputStream.writeBytes(LINEND);
            }
        }
        // The closing delimiter is the boundary with "--" appended, which ends the body.
        outputStream.writeBytes("--" + multipartBoundary + "--" + LINEND);
        outputStream.writeBytes(LINEND);
        outputStream.flush();
        outputStream.close();
        // Reading the response code is what sends the request and waits for the server.
        int code = conn.getResponseCode();
        Log.e("Code111 ", code + "");
        InputStream inputStream = null;
        // For status 200 the body comes from the input stream; an SSLException there yields an
        // empty array. Any other status reads the error stream.
        if (code == 200) {
            try {
                inputStream = conn.getInputStream();
            } catch (SSLException e) {
                e.printStackTrace();
                return new byte[0];
            }
        } else {
            // The error stream is absent when the server sends no body; there is nothing to read.
            inputStream = conn.getErrorStream();
            if (inputStream == null) {
                return new byte[0];
            }
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the body in 4096-byte chunks until read returns -1, then returns the collected
        // bytes.
        while (true) {
            int len = inputStream.read(buffer);
            if (len != -1) {
                outStream.write(buffer, 0, len);
            } else {
                byte[] bytes = outStream.toByteArray();
                Log.e("bytes", "" + outStream.toByteArray());
                inputStream.close();
                return bytes;
            }
        }
    }

    public String getPathFromUri(Uri uri) {
        // Asks the content resolver for the "_data" column of the URI and returns null when the
        // cursor has no rows.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        String filePath = null;
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        }
        cursor.close();
        return filePath;
    }

    /**
     * Rotates about the origin; createBitmap sizes the result to the rotated bounds, so turning a
     * 400x300 image by 90 degrees gives 300x400. Passing true filters the pixels.
     */
    public Bitmap rotateBitmap(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectionIndicator;
        public ImageView thumbnail;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.ivThumbImg);
            this.selectionIndicator = (ImageView) itemView.findViewById(R.id.ivImgSelection);
            // Cell height is a third of SelectionState.screenWidth, with width filling the parent.
            this.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SelectionState.screenWidth / 3));
            this.selectionIndicator.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SelectionState.screenWidth / 3));
        }
    }


    public class SegmentTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            // Starts empty so the JSON step below has defined input even when the request throws.
            byte[] response = new byte[0];
            try {
                // On failure response stays empty, so the JSON parse below throws and is caught,
                // and no activity starts.
                response = AlbumGridAdapter.postMultipart(PreferenceManager.getDefaultSharedPreferences(activity).getString("segment_url", AlbumGridAdapter.this.segmentUrl), AlbumGridAdapter.this.sendParams, AlbumGridAdapter.this.sendFiles);
            } catch (Exception e) {
                e.printStackTrace();

            }
            try {
                String bodyImage = new JSONObject(new String(response)).getString("body_image");
                Log.e("Str", "" + bodyImage);
                byte[] result = Base64.decode(bodyImage, Base64.DEFAULT);
                AlbumGridAdapter.this.resultBitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                Log.e("bitmap", "" + AlbumGridAdapter.this.resultBitmap);
                EditorState.maskBitmap = AlbumGridAdapter.this.resultBitmap;
                // Reached only when the JSON holds "body_image"; if parsing or decoding throws,
                // the exception is caught and the editor is not opened.
                AlbumGridAdapter.this.activity.startActivity(new Intent(AlbumGridAdapter.this.activity, Crop_Activity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            try {
                // Dismisses only a dialog that is still showing; any error is swallowed, and the
                // finally block always clears the field.
                if (!(AlbumGridAdapter.this.progressDialog == null || !AlbumGridAdapter.this.progressDialog.isShowing())) {
                    AlbumGridAdapter.this.progressDialog.dismiss();
                }
            } catch (Exception e) {
            } finally {
                AlbumGridAdapter.this.progressDialog = null;
            }
        }

        @Override
        public void onPreExecute() {
            // Not cancelable, so the user cannot close the dialog while the request is running.
            AlbumGridAdapter.this.progressDialog.setMessage("Doing something, please wait.");
            AlbumGridAdapter.this.progressDialog.setCancelable(false);
            AlbumGridAdapter.this.progressDialog.show();
        }
    }
}
