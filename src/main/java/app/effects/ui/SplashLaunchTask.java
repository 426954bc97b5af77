/*
 * Runs Splash_Activity.goToNextScreen for the stored activity when executed, so the switch can be
 * handed to anything that accepts a Runnable.
 */
package app.effects.ui;

import queen.independence.photoeditor.activity.Splash_Activity;

public class SplashLaunchTask implements Runnable {

    public final Splash_Activity activity;

    public SplashLaunchTask(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Splash_Activity.goToNextScreen(activity);
    }
}
