package queen.independence.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/**
 * Plays Android's part around the app, for the start command and the tests: launches the
 * manifest's launcher activity, lets the main looper run and brings up each activity the app
 * starts, as the system would.
 */
public final class AppHost {
    private AppHost() {
    }

    public static Activity launch() {
        // Only the app's own package is searched, so a launcher activity from another installed
        // package can never be picked.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first match is taken; with no launcher activity in the manifest, get(0) throws.
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main);
    }

    /**
     * The intent must name its component explicitly; the class is loaded by that name and then
     * created, started and resumed.
     */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main looper run for the given time, then brings up each activity the app asked
     * for meanwhile; returns the activity now on top.
     */
    public static Activity run(Activity top, Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        Intent next;
        // Each started activity is brought up in order and its main-looper work is run, so one
        // that starts another is followed too. The loop ends when none is queued.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            top = start(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return top;
    }

    /**
     * Draws the activity's window into a PNG file.
     */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
