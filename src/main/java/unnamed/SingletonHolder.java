package unnamed;

/**
 * Single shared holder; getDelegate creates the manager on first call and returns that same
 * instance afterwards.
 */
public enum SingletonHolder {
    INSTANCE;

    private WebSocketClientManager delegate;

    public WebSocketClientManager getDelegate(){
        if (delegate == null) {
            delegate = new WebSocketClientManager();
        }
        return delegate;
    }

    public boolean isDelegateCreated() {
        return delegate != null;
    }
}
