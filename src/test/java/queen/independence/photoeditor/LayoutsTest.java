package queen.independence.photoeditor;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import queen.independence.photoeditor.autoBack.media.ApplicationLoader;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void layoutsInflateWithTheViewsTheirCodeLooksUp() {
        ApplicationLoader app = (ApplicationLoader) RuntimeEnvironment.getApplication();
        assertNotNull(ApplicationLoader.handler);
        LayoutInflater inflater = LayoutInflater.from(app);
        View v = inflater.inflate(R.layout.display_image, null);
        assertNotNull(v.findViewById(R.id.iv_image));
        v = inflater.inflate(R.layout.activity_adjust_activity, null);
        assertNotNull(v.findViewById(R.id.huebar));
    }
}
