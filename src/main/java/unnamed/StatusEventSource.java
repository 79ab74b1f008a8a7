package unnamed;

/**
 * A task of the loading flow that runs after the device is known. It reports completion, or a stop
 * code through onProgress.
 */
public abstract class StatusEventSource {

    public interface ProgressCallback {
        void onProgress(int progress);

        void onComplete();
    }

    public abstract void execute(ProgressCallback callback);
}
