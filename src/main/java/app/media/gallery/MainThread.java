package app.media.gallery;

import queen.independence.photoeditor.autoBack.media.ApplicationLoader;

public class MainThread {

    static {
        float density = ApplicationLoader.context.getResources().getDisplayMetrics().density;
    }


    /**
     * Queues the runnable on ApplicationLoader.handler; it never runs inline, even when called
     * from that handler's thread.
     */
    public static  void runOnUiThread(Runnable runnable){
        ApplicationLoader.handler.post(runnable);
    }

}
