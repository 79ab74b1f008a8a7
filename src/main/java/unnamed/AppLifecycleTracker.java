package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Holds the push channel open while an activity of the app is started and the push settings are
 * known, and reports the app's presence on it. The channel closes when the last activity stops.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks, ChannelCallback<Presence> {
    private int startedActivities;
    private boolean enabled;
    private boolean initialized;

    /**
     * After the loading flow has fetched the push settings.
     */
    public void start() {
        initialized = true;
        enable();
    }

    /**
     * In a process of its own, with the settings handed over.
     */
    public void apply() {
        enable();
    }

    private void enable() {
        enabled = PushSession.INSTANCE.getSettings() != null;
        if (enabled && startedActivities > 0) {
            connect();
        }
    }

    private void connect() {
        ServerSettings settings = PushSession.INSTANCE.getSettings();
        WebSocketClientManager manager = WebSocketClientHolder.INSTANCE.getManager();
        manager.open(new WebSocketChannelParams(settings.getQueueId(), settings.getPushIp(), settings.getPort(),
                settings.getPath(), settings.getChannelTimeout()), this);
        manager.send(new ConditionalPresence(initialized));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && enabled) {
            connect();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0 && WebSocketClientHolder.INSTANCE.isManagerCreated()) {
            WebSocketClientHolder.INSTANCE.getManager().close();
        }
    }

    @Override
    public Class<Presence> getValueType() {
        return Presence.class;
    }

    @Override
    public void onSuccess(WebSocketChannelParams params, Presence presence) {
        Log.d("Push", "presence confirmed: " + presence);
    }

    @Override
    public void onFailure(WebSocketChannelParams params, Throwable error) {
        Log.w("Push", "channel failed: " + params, error);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
