package unnamed;

/**
 * Holds the token the application gives at start.
 */
public enum SessionHolder {
    INSTANCE;

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
