/*
 * Follows the app from its launcher entry through the first screens and checks the Enter screen's
 * two cut-mode buttons. AppHost launches the splash, lets the main looper run past the splash
 * delay, and then brings up each activity the app starts. At each step, after a button click, the
 * test checks which screen is on top and that its ad container holds no ad view. The second test
 * sets EditorState's static cut-mode flags through the buttons and checks the intent started by
 * each click.
 */
package queen.independence.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.EditorState;
import queen.independence.photoeditor.activity.EnterActivity;
import queen.independence.photoeditor.activity.MainActivity;
import queen.independence.photoeditor.activity.Splash_Activity;
import queen.independence.photoeditor.tablayout.HomeTab;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashMovesOnToStartThenMainMenuThenEnterWithNoAdFilled() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof Splash_Activity);
        // Whole seconds of the splash delay plus one, so the wait is sure to pass it; for example,
        // 3000 becomes 3 + 1 = 4 seconds.
        Activity top = AppHost.run(splash, Duration.ofSeconds(Splash_Activity.SPLASH_DELAY / 1000 + 1));
        assertTrue(splash.isFinishing());
        assertTrue(top instanceof Queen_StartActivty);
        // No ad is delivered in this run, so the container is expected to stay empty.
        assertEquals(0, ((LinearLayout) top.findViewById(R.id.native_ad_container)).getChildCount());

        top.findViewById(R.id.btn_start).performClick();
        // No waiting is needed: the click has already queued the start, and run only has to bring
        // it up.
        top = AppHost.run(top, Duration.ZERO);
        assertTrue(top instanceof MainActivity);
        assertEquals(0, ((LinearLayout) top.findViewById(R.id.native_ad_container)).getChildCount());

        top.findViewById(R.id.btn_create).performClick();
        top = AppHost.run(top, Duration.ZERO);
        assertTrue(top instanceof EnterActivity);
        assertEquals(0, ((LinearLayout) top.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void enterButtonsSetTheCutModeAndOpenThePhotoPicker() {
        EnterActivity enter = Robolectric.setupActivity(EnterActivity.class);
        // The manual flag is set first so the auto button is seen to clear it; EditorState fields
        // are static and shared with other tests.
        EditorState.isManualCutOut = true;
        enter.findViewById(R.id.btn_auto).performClick();
        assertTrue(EditorState.isAutoCutOut);
        assertFalse(EditorState.isManualCutOut);
        // getNextStartedActivity takes the intent off the queue, so the next check sees only the
        // manual button's intent.
        assertEquals(HomeTab.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());

        enter.findViewById(R.id.btn_manual).performClick();
        assertTrue(EditorState.isManualCutOut);
        assertEquals(HomeTab.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }
}
