/*
 * Stand-in for the app's back end and its photo host, which can't be had here: one small server on
 * localhost (OkHttp's MockWebServer with a dispatcher of its own). It keeps devices, profiles,
 * photos, stats and download counts, serves texts, game headers and market data from the data
 * files in stubs/server/data, and serves the photo and APK files. The app reaches it through the
 * backend.address setting.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Every request goes through the synchronized dispatch, which answers 503 while failing is set,
 * otherwise hands the request to answer and turns any RuntimeException or IOException into a 500
 * whose body is the exception text. answer records the call, parses a form or multipart body, and
 * picks the reply by the last path segment; any other name falls to the photos and files paths,
 * then 404. Device ids are the size of devices plus one, photo ids count up from nextPhotoId, and
 * market_apps.json is read once in the constructor, while the other data files are reread on each
 * request.
 */
public class BackendStandIn extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final File data;
    private final PushStandIn push;
    private final Gson gson = new Gson();
    private final JsonArray apps;
    /** Devices by user id; each holds what the device sent and its user's profile. */
    public final Map<String, Map<String, String>> devices = new HashMap<>();
    public final List<Map<String, String>> stats = new ArrayList<>();
    public final Map<Long, Integer> downloads = new HashMap<>();
    /** The last path segment of every request, in the order they came. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /** The address of every request, with its query, in the order they came. */
    public final List<HttpUrl> urls = Collections.synchronizedList(new ArrayList<HttpUrl>());
    /** While set, every request fails as on a broken server. */
    public volatile boolean failing;
    /** The newest app version: a device with an older one is told of the update when it is looked up. */
    public volatile int latestVersion;
    private final Map<Long, Map<String, Object>> photos = new HashMap<>();
    private long nextPhotoId = 1;

    static {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
    }

    public BackendStandIn(File data, PushStandIn push) throws IOException {
        this.data = data;
        this.push = push;
        apps = readJson("market_apps.json").getAsJsonArray();
        for (JsonElement app : apps) {
            JsonObject o = app.getAsJsonObject();
            downloads.put(o.get("id").getAsLong(), o.get("downloads").getAsInt());
        }
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** The value for the app's backend.address setting. */
    public String address() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public int requestCount() {
        return server.getRequestCount();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    private JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }

    private String url(String path) {
        return address() + "/" + path;
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(String.valueOf(body));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        try {
            if (failing) {
                return new MockResponse().setResponseCode(503);
            }
            return answer(request);
        } catch (RuntimeException | IOException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private MockResponse answer(RecordedRequest request) throws IOException {
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        String call = segments.get(segments.size() - 1);
        Map<String, String> form = readBody(request);
        calls.add(call);
        urls.add(url);
        switch (call) {
            case "GetTexts": {
                JsonObject texts = readJson("texts.json").getAsJsonObject();
                JsonArray answer = new JsonArray();
                for (String tag : url.queryParameterValues("tags")) {
                    if (texts.has(tag)) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("tag", tag);
                        entry.add("value", texts.get(tag));
                        answer.add(entry);
                    }
                }
                return json(answer);
            }
            case "GetProfile": {
                Map<String, String> device = devices.get(url.queryParameter("app_user_id"));
                if (device == null) {
                    return json("{\"exist\":\"0\"}");
                }
                String version = url.queryParameter("app_version");
                boolean older = version != null && Integer.parseInt(version) < latestVersion;
                JsonObject answer = JsonParser.parseString(deviceJson(device)).getAsJsonObject();
                answer.addProperty("new_version_available", older ? 1 : 0);
                answer.addProperty("app_download_link", url("files/apk/update.apk"));
                return json(answer);
            }
            case "PostDeviceInfo": {
                String userId = String.valueOf(devices.size() + 1);
                form.put("user_id", userId);
                form.put("user_level", "1");
                form.put("user_name", "");
                form.put("user_gender", "0");
                form.put("user_birthday", "0");
                devices.put(userId, form);
                return json(deviceJson(form));
            }
            case "PostStats":
                stats.add(form);
                return new MockResponse();
            case "ChangeName": {
                Map<String, String> device = devices.get(url.queryParameter("user_id"));
                if (device != null) {
                    device.put("user_name", url.queryParameter("new_name"));
                    if (url.queryParameter("birthday") != null) {
                        device.put("user_birthday", url.queryParameter("birthday"));
                    }
                    if (url.queryParameter("gender") != null) {
                        device.put("user_gender", url.queryParameter("gender"));
                    }
                }
                return json("{\"ChangeName\":{\"saveresult\":" + (device == null ? 0 : 1) + "}}");
            }
            case "GameHeaders": {
                JsonArray headers = readJson("game_headers.json").getAsJsonArray();
                for (JsonElement header : headers) {
                    JsonObject o = header.getAsJsonObject();
                    o.addProperty("icon", url("files/" + o.get("icon").getAsString()));
                }
                return json(headers);
            }
            case "MarketCategory":
                return json(readJson("market_categories.json"));
            case "MarketAppsByCategory": {
                JsonArray answer = new JsonArray();
                for (JsonElement app : apps) {
                    JsonObject o = app.getAsJsonObject();
                    if (o.get("category_id").getAsString().equals(url.queryParameter("category_id"))) {
                        JsonObject summary = new JsonObject();
                        summary.add("id", o.get("id"));
                        summary.add("name", o.get("name"));
                        summary.addProperty("picture_url", url("files/" + o.get("picture").getAsString()));
                        summary.add("package_name", o.get("package_name"));
                        summary.addProperty("download_count", String.valueOf(downloads.get(o.get("id").getAsLong())));
                        answer.add(summary);
                    }
                }
                return json(answer);
            }
            case "MarketAppInfo":
                for (JsonElement app : apps) {
                    JsonObject o = app.getAsJsonObject().deepCopy();
                    if (o.get("id").getAsString().equals(url.queryParameter("app_id"))) {
                        o.addProperty("picture_url", url("files/" + o.remove("picture").getAsString()));
                        o.addProperty("download_count_text", String.valueOf(downloads.get(o.get("id").getAsLong())));
                        String apk = o.get("download_url").getAsString();
                        o.addProperty("download_url", apk.isEmpty() ? "" : url("files/" + apk));
                        return json(o);
                    }
                }
                return new MockResponse().setResponseCode(404);
            case "UpdateMarketAppDownloads": {
                long id = Long.parseLong(url.queryParameter("id"));
                downloads.put(id, downloads.get(id) + 1);
                return new MockResponse();
            }
            case "GetPushSettings": {
                JsonObject settings = new JsonObject();
                settings.addProperty("scheme", "ws");
                settings.addProperty("push_ip", "127.0.0.1");
                settings.addProperty("port", push.port());
                settings.addProperty("path", "/channel");
                settings.addProperty("queue_size", 16);
                settings.addProperty("queue_id", "user-" + url.queryParameter("user_id"));
                settings.addProperty("channel_timeout", 30);
                return json(settings);
            }
            case "GetPhotos": {
                JsonArray answer = new JsonArray();
                String profile = url.queryParameter("profile_id");
                for (Map.Entry<Long, Map<String, Object>> photo : photos.entrySet()) {
                    if (photo.getValue().get("profile_id").equals(profile)) {
                        answer.add(photoJson(photo.getKey(), photo.getValue()));
                    }
                }
                return json(answer);
            }
            case "UploadPhoto": {
                // A new photo waits for moderation, which nobody does here.
                long id = addPhoto(form.get("profile_id"), form.get("img").getBytes(StandardCharsets.ISO_8859_1), -1);
                return json("{\"photo_id\":" + id + ",\"photo_url\":\"" + url("photos/" + id + ".jpeg") + "\"}");
            }
            case "DeletePhoto":
                return photos.remove(Long.parseLong(url.queryParameter("uphoto_id"))) == null
                        ? new MockResponse().setResponseCode(404) : json("{\"deleted\":1}");
            default:
                if (segments.get(0).equals("photos")) {
                    Map<String, Object> photo = photos.get(Long.parseLong(call.replace(".jpeg", "")));
                    return photo == null ? new MockResponse().setResponseCode(404)
                            : new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write((byte[]) photo.get("bytes")));
                }
                File file = new File(data, url.encodedPath().substring(1));
                if (segments.get(0).equals("files") && file.isFile()) {
                    MockResponse body = new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
                    // An APK comes in pieces, as over a real line, so that its progress shows.
                    return segments.get(1).equals("apk") ? body.throttleBody(64, 100, TimeUnit.MILLISECONDS) : body;
                }
                return new MockResponse().setResponseCode(404);
        }
    }

    /** Keeps a photo of the profile at a moderation level (-1 waits, 0 or more is approved); gives its id. */
    public synchronized long addPhoto(String profileId, byte[] bytes, int level) {
        Map<String, Object> photo = new HashMap<>();
        photo.put("profile_id", profileId);
        photo.put("bytes", bytes);
        photo.put("level", level);
        photos.put(nextPhotoId, photo);
        return nextPhotoId++;
    }

    /** The bytes of a kept photo, or null once it is deleted. */
    public synchronized byte[] photo(long id) {
        return photos.containsKey(id) ? (byte[]) photos.get(id).get("bytes") : null;
    }

    private JsonObject photoJson(long id, Map<String, Object> photo) {
        JsonObject o = new JsonObject();
        o.addProperty("uphoto_id", id);
        o.addProperty("uphoto_url", url("photos/" + id + ".jpeg"));
        o.addProperty("uphoto_level", (Integer) photo.get("level"));
        return o;
    }

    private String deviceJson(Map<String, String> device) {
        Map<String, Object> answer = new HashMap<>(device);
        answer.put("exist", "1");
        answer.put("market_mode", 1);
        answer.put("new_version_available", 0);
        return gson.toJson(answer);
    }

    /** The fields of a form or multipart body; a multipart value holds its bytes as ISO-8859-1. */
    private static Map<String, String> readBody(RecordedRequest request) {
        Map<String, String> fields = new HashMap<>();
        String type = request.getHeader("Content-Type");
        String body = request.getBody().readString(StandardCharsets.ISO_8859_1);
        if (type == null) {
            return fields;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl form = HttpUrl.get("http://form/?" + body);
            for (String name : form.queryParameterNames()) {
                fields.put(name, form.queryParameter(name));
            }
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(boundary)) {
                int headerEnd = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (headerEnd < 0 || name < 0) {
                    continue;
                }
                fields.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        part.substring(headerEnd + 4, part.length() - 2));
            }
        }
        return fields;
    }
}
