/*
 * Process-wide push state: the settings fetched by PushClient, the uuid it records, and one lazily
 * created AppLifecycleTracker. That tracker is the same instance PushClient starts and returns.
 */
package unnamed;

public enum  PushSession {

    INSTANCE;

    private ServerSettings settings;
    private String uuid;
    private AppLifecycleTracker lifecycleCallbacks;

    public ServerSettings getSettings() {
        return settings;
    }

    public void setSettings(ServerSettings settings) {
        this.settings = settings;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public AppLifecycleTracker getLifecycleCallbacks() {
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new AppLifecycleTracker();
        }
        return lifecycleCallbacks;
    }
}
