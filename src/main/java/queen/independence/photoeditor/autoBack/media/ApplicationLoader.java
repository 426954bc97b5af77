/*
 * Publishes the application context and a Handler on the main looper as static fields at process
 * start, so other code can post to the UI thread.
 */
package queen.independence.photoeditor.autoBack.media;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public class ApplicationLoader extends Application {

    public static volatile Context context;
    public static volatile Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        context=getApplicationContext();
        handler=new Handler(context.getMainLooper());

    }
}
