package unnamed;

/**
 * Fetches a file into a folder. The listener hears the progress (0..1) and then exactly one of
 * finished (the file's path), cancelled or failed.
 */
public interface Downloader {
    void download(String dir, String url, DownloadListener listener);

    void cancel();

    interface DownloadListener {
        void onCancelled();

        void onProgress(double progress);

        void onFinished(String path);

        void onFailed(String message);
    }
}
