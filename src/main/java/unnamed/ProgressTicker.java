package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves the shown percent towards the last target one step every few milliseconds on the main
 * thread, and reports completion once it shows 100. start() sets it back to 0.
 */
public class ProgressTicker implements ProgressHandler {
    private static final long STEP_MILLIS = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private int shown;
    private int target;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (shown < target) {
                shown++;
                if (listener != null) {
                    listener.onStep(shown);
                }
                if (shown == 100) {
                    if (listener != null) {
                        listener.onFinished();
                    }
                } else {
                    handler.postDelayed(this, STEP_MILLIS);
                }
            }
        }
    };

    @Override
    public void start() {
        handler.removeCallbacks(step);
        shown = 0;
        target = 0;
    }

    @Override
    public void advance(int percent) {
        target = Math.min(percent, 100);
        handler.removeCallbacks(step);
        handler.postDelayed(step, STEP_MILLIS);
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
