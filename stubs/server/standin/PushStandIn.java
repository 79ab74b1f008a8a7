/*
 * Stand-in for the push server, which can't be had here: it accepts the app's channel on
 * localhost (OkHttp's MockWebServer with a WebSocket upgrade), records the presence the app
 * reports on it and confirms it, and forgets it once the channel closes.
 */
package standin;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class PushStandIn extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    /** The presence level last reported on each open channel, by channel id. */
    public final Map<String, Integer> presence = new ConcurrentHashMap<>();

    public PushStandIn() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public int port() {
        return server.getPort();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        final String id = request.getRequestUrl().queryParameter("id");
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                int level = JsonParser.parseString(text).getAsJsonObject().get("level").getAsInt();
                presence.put(id, level);
                webSocket.send("{\"level\":" + level + "}");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                presence.remove(id);
                webSocket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
                presence.remove(id);
            }
        });
    }
}
