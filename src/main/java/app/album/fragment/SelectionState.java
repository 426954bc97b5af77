/*
 * Holds app-wide static lists and values for the album screens; GalleryFragment clears
 * selectedPaths on each bind and tap, keeps only the tapped path, and sets currentPath to that
 * file path.
 */
package app.album.fragment;

import android.graphics.Typeface;

import app.album.adapter.AlbumBucket;

import java.util.ArrayList;

public class SelectionState {
    public static ArrayList<String> albumPaths = new ArrayList<>();
    public static ArrayList<AlbumBucket> albumItems = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ArrayList<Object> pendingItems = new ArrayList<>();
    public static ArrayList<String> recentPaths = new ArrayList<>();
    public static int itemCount, screenWidth;
    public static String currentPath;
    public static Typeface fontFace;
}
