package app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import queen.independence.photoeditor.R;

/**
 * Holds editor data as static fields, shared by every part of the app that reads or writes them,
 * with no instances and no synchronization. The fields include bitmaps for the editing stages,
 * file paths and URIs, slider progress values, cut-out flags, and lookup tables of drawables and
 * colors used for pickers.
 */
public class EditorState {
	public static Uri imageUri;
	public static Uri cameraUri;
	public static Bitmap overlayBitmap;
	public static Bitmap thumbnailBitmap;
	public static Bitmap previewBitmap;
	public static Bitmap drawingBitmap;
	public static Bitmap frameBitmap;
	public static Bitmap resultBitmap;
	public static Bitmap maskBitmap;  
	public static Bitmap stickerBitmap;
	public static Bitmap canvasBitmap; 
	public static File tempFile;
	public static File outputFile;
	public static String tempPath;
	public static String stickerPath;
	public static String currentFilePath;
	public static String lastAction;
	public static int brightnessProgress;
	public static int selectedIndex;
	public static int contrastProgress;
	public static int autoCutOutCount;
	public static boolean isAutoCutOut;
	public static   int filterIndex;
	public static int loadedImageCount;

	public static boolean isManualCutOut;
	/**
	 * The text typed in the text popup, read when a new text sticker is made.
	 */
	public static String textValue;
	/**
	 * Six swatch drawables. Like presetColors, this array has six entries and ends in white.
	 */
	public static Integer[] colorResIds = {R.drawable.red_color, R.drawable.skyblue_color,R.drawable.lightgreen_color, R.drawable.blue_color,R.drawable.pink_color,R.drawable.white_color};
	/**
	 * Seven drawables for the selected look of strokes a to g, in the same order as strokeResIds.
	 */
	public static Integer[] strokeSelectedResIds = {R.drawable.stroke_a_presed, R.drawable.stroke_b_presed, R.drawable.stroke_c_presed, R.drawable.stroke_d_presed, R.drawable.stroke_e_presed, R.drawable.stroke_f_presed,R.drawable.stroke_g_presed};
	public static Integer[] strokeResIds = {R.drawable.stroke_a, R.drawable.stroke_b, R.drawable.stroke_c, R.drawable.stroke_d, R.drawable.stroke_e, R.drawable.stroke_f, R.drawable.stroke_g};
	/**
	 * Colors as packed ARGB ints. The negative literals are values whose high alpha bit is set.
	 */
	public static int[] presetColors = {-3726043, -13909025, -13849008, -12896263, -2939724, Color.WHITE};
	/**
	 * A raw-typed list, so element types are not checked when items are added or read.
	 */
	public static ArrayList temperatureColors = new ArrayList<>();
}
