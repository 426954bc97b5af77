/*
 * Shows the device's images as a three-column grid and, on a tap, sends the picture either to
 * automatic background cut-out or to manual erasing. The grid rows come from one MediaStore cursor
 * opened in onCreateView and closed in onDestroyView, and thumbnails load through Glide by image
 * ID. In auto mode the tap handler decodes the file, applies its EXIF rotation, shrinks it, and
 * re-encodes it as JPEG under 200 KB. It then fills the form maps and starts UploadTask, which
 * posts them with postMultipart and turns the returned Base64 body_image into
 * EditorState.maskBitmap before opening the crop screen. In manual mode the rotated full-size
 * image becomes the mask bitmap and the erase screen opens. newInstance must run first, since it
 * sets the static context and column width that the grid and the tap handler read.
 */
package app.album.fragment;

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
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import id.zelory.compressor.Compressor;

import app.EditorState;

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
import queen.independence.photoeditor.manualcrop.EraseActivity;

/**
 * The tap handler writes state into these fields, and UploadTask reads it later from them.
 */
public class GalleryFragment extends Fragment{

    /**
     * Read from the tapped file in both branches, only to find the EXIF orientation tag.
     */
    public ExifInterface exifInfo;
    /**
     * Decoded from the tapped file in auto mode, then rotated, downscaled and JPEG-encoded for the
     * upload.
     */
    public Bitmap workingBitmap;
    /**
     * Set by newInstance and used for the Compressor, the preference lookup and the activity
     * intents; it is static, so the last newInstance call sets it for every instance.
     */
    public static Context appContext;
    /**
     * Replaced before each upload and set to null by UploadTask.onPostExecute once the request has
     * ended.
     */
    public ProgressDialog progressDialog;
    /**
     * Fallback endpoint, used when the default shared preferences hold no segment_url value.
     */
    public String apiUrl = "https://api-us.faceplusplus.com/humanbodypp/v2/segment";
    /**
     * Filled by the tap handler right before UploadTask starts and read in doInBackground; each
     * auto cut-out tap replaces both maps.
     */
    public HashMap<String, String> formParams;
    public HashMap<String, byte[]> fileParts;
    /**
     * Side length in pixels of each square grid cell, computed in newInstance.
     */
    public static int columnWidth;
    public LayoutInflater inflater;
    /**
     * Open from onCreateView until onDestroyView; the adapter moves it to each position it binds.
     */
    public Cursor cursor;
    public String logTag = "Mainactivity";
    public Bitmap resultBitmap,sourceBitmap;
    /**
     * Multipart separator that postMultipart writes between parts and names in its Content-Type
     * header; it is built once when the class loads.
     */
    public static String boundary;
    public File imageFile;
    static {
        // Creates the form data boundary
        StringBuilder sb = new StringBuilder();
        Random rand = new Random();
        for (int i = 0; i < 32; i++) {
            sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_-"
                    .charAt(rand.nextInt(63)));
        }
        boundary = sb.toString();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("", "on attch");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Besides storing the page under ARG_PAGE, this sets the static context and column width as
     * side effects.
     */
    public static Fragment newInstance(int page,Context con) {
        Bundle args = new Bundle();
        appContext = con;
        args.putInt("ARG_PAGE", page);
        Fragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        // 8dp of total spacing is subtracted before splitting the screen width into three square
        // columns.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, con.getResources().getDisplayMetrics());
        // For a 1080 px wide screen at density 2.625, 8 dp is 21 px, so each column is (1080 - 21)
        // / 3 = 353 px.
        columnWidth = (con.getResources().getDisplayMetrics().widthPixels - spacing) / 3;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.tab_photo, container, false);
        progressDialog = new ProgressDialog(getActivity());
        // Selects the ID, file path and bucket ID of every external image, newest DATE_TAKEN
        // first; the adapter reads only the path and the ID.
        cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.BUCKET_ID}, null, null,
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

        // The returned indexes are not kept; these calls throw IllegalArgumentException at once if
        // the ID or DATA column is missing.
        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
        cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);

        GridView gvAlbum = rootView.findViewById(R.id.gridView1);
        gvAlbum.setAdapter(new ImageAdapter());
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // Closes the cursor opened in onCreateView, so the adapter can bind no rows after this
        // point.
        cursor.close();
        super.onDestroyView();
    }

    /**
     * Rotates about the origin with filtering; createBitmap moves the result into view, and 90 or
     * 270 degrees swap the sides, so 800x600 becomes 600x800.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Maps the shared cursor to square thumbnail cells, each with a click handler that holds its
     * row's file path.
     */
    public class ImageAdapter extends BaseAdapter {

        public int getCount() {
            // One grid cell per cursor row; the cursor is queried once in onCreateView and never refreshed
            // here.
            return cursor.getCount();
        }

        /**
         * Returns the position itself, not data from the cursor row.
         */
        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * A new row view is inflated on every call, and the passed view is not reused.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            View rowView = inflater.inflate(R.layout.row_gvalbum_list, viewGroup, false);
            ImageView imgView = rowView.findViewById(R.id.ivThumbImg);
            ImageView imgViewselection = rowView.findViewById(R.id.ivImgSelection);

            // Moves the shared cursor to row i, so the reads below depend on this call coming
            // first.
            cursor.moveToPosition(i);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int dataColumnIDIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);

            // A file-system path from the DATA column; it is final so the click listener can
            // capture it.
            final String path = cursor.getString(dataColumnIndex);
            int imageID = cursor.getInt(dataColumnIDIndex);

            // Each bind starts with no path selected; the click handler keeps just the tapped
            // one.
            SelectionState.selectedPaths.clear();

            imgViewselection.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
            imgViewselection.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnWidth));
            // The thumbnail loads by the content URI built from the image ID, centre-cropped into
            // the square cell, with mask_3 shown until it arrives.
            Glide.with(getActivity()).load(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageID).toString()).centerCrop().placeholder(R.drawable.mask_3).into(imgView);
            imgView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only the tapped path is kept, so the size check below passes on every tap,
                    // also on a second one without a rebind.
                    SelectionState.selectedPaths.clear();
                    SelectionState.selectedPaths.add(path);
                    // The file path is parsed as a Uri and also stored as the current path before
                    // the count check.
                    Uri currentUri = Uri.parse(SelectionState.currentPath = path);
                    int countSelected = SelectionState.selectedPaths.size();
                    if (countSelected == 1) {
                        SelectionState.currentPath = SelectionState.selectedPaths.get(0);

                        // Segmentation runs only in auto cut-out mode; when neither flag
                        // branch matches, the tap does nothing beyond recording the path.
                        if (!EditorState.isManualCutOut && EditorState.isAutoCutOut){
                            // Counts each auto cut-out tap that reaches this point, before any
                            // decode or upload.
                            EditorState.autoCutOutCount++;
                            EditorState.cameraUri = currentUri;
                            imageFile = new File(path);
                            EditorState.tempFile = imageFile;
                            try {
                                // If compression throws, sourceBitmap keeps its earlier value and
                                // the flow continues.
                                sourceBitmap = new Compressor(appContext).compressToBitmap(imageFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                exifInfo = new ExifInterface(imageFile.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (imageFile != null)
                                workingBitmap = BitmapFactory.decodeFile(imageFile.getPath());
                            // a file that does not decode as an image is not uploaded
                            if (workingBitmap == null)
                                return;

                            int orientation = ExifInterface.ORIENTATION_NORMAL;

                            if (exifInfo != null)
                                orientation = exifInfo.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                            // Only the three plain rotation tags are handled; any other value,
                            // including the mirrored ones, leaves the bitmap as decoded.
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    workingBitmap = rotateBitmap(workingBitmap, 90);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    workingBitmap = rotateBitmap(workingBitmap, 180);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    workingBitmap = rotateBitmap(workingBitmap, 270);
                                    break;
                            }

                            //resizing
                            if(workingBitmap.getWidth()>=1024 && workingBitmap.getHeight()>=1024) {
                                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                                bitmapOptions.inSampleSize = 1;
                                // scaled from the rotated bitmap, so the EXIF rotation is kept
                                Bitmap rotated = workingBitmap;
                                // The BitmapFactory options only count the divisor here, and each
                                // pass scales the rotated original: for 4000x3000, divisor 2 gives
                                // 2000x1500 and divisor 3 gives 1333x1000, where the height drops
                                // below 1024 and the loop stops.
                                while(workingBitmap.getWidth()>=1024 && workingBitmap.getHeight()>=1024)
                                {
                                    bitmapOptions.inSampleSize++;
                                    workingBitmap = Bitmap.createScaledBitmap(rotated, rotated.getWidth() / bitmapOptions.inSampleSize, rotated.getHeight() / bitmapOptions.inSampleSize, true);
                                }
                                Log.d(logTag, "Resize: " + bitmapOptions.inSampleSize);

                            }

                            //compressing
                            int quality = 104;
                            // Seeded at the limit so the loop body runs at least once.
                            int streamLength = 200 * 1024;
                            while (streamLength >= 200 * 1024) {
                                ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                                quality -= 5;
                                Log.d(logTag, "Quality: " + quality);
                                workingBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bmpStream);
                                byte[] bmpPicByteArray = bmpStream.toByteArray();
                                streamLength = bmpPicByteArray.length;
                                Log.d(logTag, "Size: " + streamLength);
                            }

                            // The upload body is encoded at the quality found by the loop above.
                            ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
                            workingBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bmpStream);
                            byte[] bmpPicByteArray = bmpStream.toByteArray();

                            // New maps on each tap, so the task started below sends only this
                            // image.
                            formParams = new HashMap<String, String>();
                            fileParts = new HashMap<String, byte[]>();
                            formParams.put("api_key", "YOUR_API_KEY");
                            formParams.put("api_secret", "YOUR_API_SECRET");
                            // Sent as the file part named image_file.
                            fileParts.put("image_file", bmpPicByteArray);

                            try {
                                // Runs the request off the main thread; the result is handled in
                                // UploadTask.doInBackground. Each upload gets its own dialog, as
                                // onPostExecute clears the one before.
                                progressDialog = new ProgressDialog(getActivity());
                                new UploadTask().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if(EditorState.isManualCutOut){
                            // In manual mode nothing is uploaded: the file is decoded at full
                            // size, rotated by EXIF, and left in EditorState.maskBitmap for the
                            // next screen.
                            EditorState.maskBitmap = BitmapFactory.decodeFile(path);
                            imageFile = new File(path);

                            try {
                                exifInfo = new ExifInterface(imageFile.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            EditorState.maskBitmap = BitmapFactory.decodeFile(imageFile.getPath());
                            // When the file does not decode, the tap ends here and the gallery
                            // stays open.
                            if (EditorState.maskBitmap == null)
                                return;
                            int orientation = ExifInterface.ORIENTATION_NORMAL;

                            if (exifInfo != null)
                                orientation = exifInfo.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    EditorState.maskBitmap = rotateBitmap(EditorState.maskBitmap,90);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    EditorState.maskBitmap = rotateBitmap(EditorState.maskBitmap,180);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    EditorState.maskBitmap = rotateBitmap(EditorState.maskBitmap,270);
                                    break;
                            }

                            // The intent is built from the static context set in newInstance.
                            Intent intent = new Intent(appContext,EraseActivity.class);
                            startActivity(intent);
                            // The host activity is finished, so returning from EraseActivity
                            // skips this gallery.
                            getActivity().finish();
                        }
                    }
                }
            });
            return rowView;
        }
    }


    /**
     * Sends every form field and then every file part as multipart/form-data, and returns the raw
     * response body. An OK reply whose stream fails with SSLException, or an error reply with no
     * body, gives an empty array; other IOExceptions propagate to the caller.
     */
    public static byte[] postMultipart(String url, HashMap<String, String> formParams, HashMap<String, byte[]> fileParams) throws IOException
    {
        byte[] responseBody = null;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        // Waits up to 50 s to connect and up to 100 s for data.
        connection.setConnectTimeout(50000);
        connection.setReadTimeout(100000);
        connection.setRequestProperty("accept", "*/*");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("connection", "Keep-Alive");
        connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible;MSIE 6.0;Windows NT 5.1;SV1)");

        DataOutputStream request = new DataOutputStream(connection.getOutputStream());

        // Each text part is a boundary line, a Content-Disposition line naming the field, a blank
        // line, then the value and CRLF.
        for (Map.Entry<String, String> entry : formParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            request.writeBytes("--" + boundary + "\r\n");
            request.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
            request.writeBytes("\r\n");
            request.writeBytes(value + "\r\n");
        }

        if (fileParams != null && fileParams.size() > 0) {
            for (Map.Entry<String, byte[]> entry : fileParams.entrySet()) {
                String key = entry.getKey();
                byte[] value = entry.getValue();
                request.writeBytes("--" + boundary + "\r\n");
                // Each file part gets the filename that URLEncoder makes of a single space, which
                // is "+", and the part carries no Content-Type header.
                request.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + URLEncoder.encode(" ", "UTF-8") + "\"\r\n");
                request.writeBytes("\r\n");
                request.write(value);
                request.writeBytes("\r\n");
            }
        }

        // The closing boundary ends with two dashes; closing the stream completes the request body
        // before the status is read.
        request.writeBytes("--" + boundary + "--\r\n");
        request.writeBytes("\r\n");
        request.flush();
        request.close();

        // getResponseCode blocks until the server's status line arrives.
        int code = connection.getResponseCode();

        Log.e("Code ", code + "");
        InputStream in;
        // For HTTP 200 the body comes from the input stream; for any other code it comes from the
        // error stream.
        if (code == HttpURLConnection.HTTP_OK) {
            try {
                in = connection.getInputStream();
            } catch (SSLException e) {
                e.printStackTrace();
                return new byte[0];
            }
        } else {
            in = connection.getErrorStream();
            // an error answer without a body has no stream to read
            if (in == null) {
                return new byte[0];
            }
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];

        // Copies the stream in 4 KB chunks until read returns -1.
        while (true) {
            int readed = in.read(buffer);
            if (readed == -1) break;
            bytes.write(buffer, 0, readed);
        }
        responseBody = bytes.toByteArray();

        Log.e("bytes", "" + bytes.toByteArray());
        in.close();
        return responseBody;
    }
    /**
     * Runs one upload: it shows progressDialog on the main thread, posts the request and handles
     * the reply on a worker thread, then dismisses the dialog. It reads formParams, fileParts and
     * progressDialog from the fragment, so these must be set before execute.
     */
    public class UploadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            progressDialog.setMessage("Doing something, please wait.");
            // Not cancelable, so the user waits until the request finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override

        public Void doInBackground(Void... params) {
            byte[] result = new byte[0];
            try {
                // The endpoint is the segment_url preference when present, otherwise apiUrl.
                result = postMultipart(PreferenceManager.getDefaultSharedPreferences(appContext).getString("segment_url", apiUrl), formParams, fileParts);
                Log.println(Log.ASSERT,"bacd",""+result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A reply that is not a JSON object holding body_image throws here and is caught
                // below, so no new screen opens and the gallery stays.
                JSONObject jsonObject = new JSONObject(new String(result));
                String bodyImage = jsonObject.getString("body_image");
                Log.e("Str",""+bodyImage);
                // body_image holds Base64 text of an encoded image; the decoded bitmap becomes the
                // shared mask.
                byte[] imageBytes = Base64.decode(bodyImage, Base64.DEFAULT);
                resultBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                Log.e("bitmap", "" + resultBitmap);
                EditorState.maskBitmap = resultBitmap;

                // Opens the crop screen and finishes the host activity, as the manual path does
                // with the erase screen.
                Intent intent = new Intent(appContext, Crop_Activity.class);
                startActivity(intent);
                getActivity().finish();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        public void onPostExecute(Void param) {
            // Runs on the main thread after doInBackground; errors while dismissing are ignored,
            // and the field is set to null in every case.
            try {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {

            } finally {
                progressDialog = null;
            }
        }
    }

}
