package unnamed;

/**
 * Single shared holder; getManager creates the manager on first call and returns that same
 * instance afterwards.
 */
public enum WebSocketClientHolder {
    INSTANCE;

    private WebSocketClientManager manager;

    public WebSocketClientManager getManager(){
        if (manager == null) {
            manager = new WebSocketClientManager();
        }
        return manager;
    }

    public boolean isManagerCreated() {
        return manager != null;
    }
}
