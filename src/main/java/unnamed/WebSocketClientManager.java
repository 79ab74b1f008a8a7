package unnamed;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps one channel to the push server. Messages are sent as JSON; those that arrive are read as
 * the callback's value type.
 */
public class WebSocketClientManager {
    private final Gson gson = new Gson();
    private WebSocket socket;

    public synchronized <T> void open(final WebSocketChannelParams params, final ChannelCallback<T> callback) {
        close();
        OkHttpClient client = new OkHttpClient.Builder()
                .pingInterval(params.getChannelTimeout(), TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url("ws://" + params.getIpAddress() + ":" + params.getPort() + params.getPath() + "?id=" + params.getId())
                .build();
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                callback.onSuccess(params, gson.fromJson(text, callback.getValueType()));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
                callback.onFailure(params, t);
            }
        });
    }

    /**
     * Queued until the channel is open; false when there is no channel.
     */
    public synchronized boolean send(Object message) {
        return socket != null && socket.send(gson.toJson(message));
    }

    public synchronized void close() {
        if (socket != null) {
            socket.close(1000, null);
            socket = null;
        }
    }
}
