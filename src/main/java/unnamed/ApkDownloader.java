/*
 * Parses the address, creates the HTTP call and runs it on a new thread, which streams the body to
 * disk and reports progress. The volatile call and cancelled fields are shared between the
 * caller's thread and the download thread. cancel sets the flag before cancelling the call, so the
 * IOException that follows is reported as a cancel rather than a failure.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Downloads an APK over HTTP, on a thread of its own, into a file named after the URL's last
 * segment. The listener is called on that thread.
 */
public class ApkDownloader implements Downloader {
    private final OkHttpClient client = new OkHttpClient();
    private volatile okhttp3.Call call;
    private volatile boolean cancelled;

    @Override
    public void download(final String dir, String url, final DownloadListener listener) {
        final HttpUrl address = HttpUrl.parse(url);
        if (address == null) {
            listener.onFailed("Bad address: " + url);
            return;
        }
        // The flag is reset for each download, so cancelling an earlier one does not mark this one
        // as cancelled.
        cancelled = false;
        call = client.newCall(new Request.Builder().url(address).build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir, address.pathSegments().get(address.pathSize() - 1));
                try (okhttp3.Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        listener.onFailed("HTTP " + response.code());
                        return;
                    }
                    save(response.body(), file, listener);
                    listener.onFinished(file.getAbsolutePath());
                } catch (IOException e) {
                    // Any I/O error, a cancel included, deletes the partial file.
                    file.delete();
                    if (cancelled) {
                        listener.onCancelled();
                    } else {
                        listener.onFailed(e.getMessage());
                    }
                }
            }
        }).start();
    }

    private void save(ResponseBody body, File file, DownloadListener listener) throws IOException {
        long length = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // A body of unknown length gives -1, and then no progress is reported. With 4096
                // of 8192 bytes written, the listener hears 0.5.
                if (length > 0) {
                    listener.onProgress((double) done / length);
                }
            }
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }
}
