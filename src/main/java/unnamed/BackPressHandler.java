package unnamed;

import android.os.SystemClock;

/**
 * A back press leaves only when it follows another within two seconds; a first press is reported
 * so that the screen can say so.
 */
public class BackPressHandler {
    private static final long EXIT_WINDOW_MILLIS = 2000;
    private final BackPressListener listener;
    private long lastPress = -EXIT_WINDOW_MILLIS;

    public BackPressHandler(BackPressListener listener) {
        this.listener = listener;
    }

    public void onBackPressed() {
        long now = SystemClock.uptimeMillis();
        if (now - lastPress < EXIT_WINDOW_MILLIS) {
            listener.onExit();
        } else {
            lastPress = now;
            listener.onFirstPress();
        }
    }
}
