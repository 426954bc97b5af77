/*
 * Told which view was touched at the start of each drag.
 */
package app.touch;

import android.view.View;

public interface TapListener {
    public void onTapListener(View view);
}
