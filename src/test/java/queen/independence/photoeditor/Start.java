package queen.independence.photoeditor;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The start command (see README): starts the app the way Android does, on Robolectric as the host,
 * lets it run for a few seconds, writes target/screen.png of what then shows and prints which
 * activity that is. -Dsegment_url=... stores the segmentation URL setting first, as a person
 * would set it on a device. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        String segmentUrl = System.getProperty("segment_url");
        if (segmentUrl != null) {
            // commit() writes synchronously, so the setting is stored before the app is launched
            // below.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("segment_url", segmentUrl).commit();
        }
        // -Dseconds sets how long the app runs; without it, 5 seconds.
        Activity top = AppHost.run(AppHost.launch(), Duration.ofSeconds(Long.getLong("seconds", 5)));
        // A relative path, resolved against the directory the command runs in.
        File png = new File("target/screen.png");
        AppHost.screenshot(top, png);
        System.out.println("Showing: " + top.getClass().getName() + " (screenshot: " + png.getAbsolutePath() + ")");
    }
}
